// Stand-in for the AppLovin SDK (internal classes; only their classes are named): AppLovinOrientationAwareInterstitialActivity.
package com.applovin.impl.adview;

public class AppLovinOrientationAwareInterstitialActivity {}
