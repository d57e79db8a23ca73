// Stand-in for the AppLovin SDK (internal classes; only their classes are named): MaxFullscreenAdImpl.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {}
