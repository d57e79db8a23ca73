// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxAdView.
package com.applovin.mediation.ads;

/**
 * Empty here, unlike AppLovin MAX's MaxAdView, which is a banner view that loads and shows ads.
 */
public class MaxAdView {}
