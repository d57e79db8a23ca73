// Stand-in for the AppLovin SDK (internal classes; only their classes are named): MaxAdViewImpl.
package com.applovin.impl.mediation.ads;

public class MaxAdViewImpl {}
