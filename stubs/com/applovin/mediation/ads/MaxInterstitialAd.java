// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxInterstitialAd.
package com.applovin.mediation.ads;

/**
 * Empty here, unlike MAX's MaxInterstitialAd, which loads and shows full-screen ads.
 */
public class MaxInterstitialAd {}
