// Stand-in for the AppLovin SDK (internal classes; only their classes are named): MaxInterstitialImpl.
package com.applovin.impl.mediation.ads;

public class MaxInterstitialImpl {}
