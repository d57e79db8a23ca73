// Stand-in for the Fyber SDK (not served): InterstitialAd.
package com.fyber.ads.interstitials;

public class InterstitialAd {}
