// Stand-in for the AppLovin MAX mediation SDK (only its classes are named): MaxRewardedAd.
package com.applovin.mediation.ads;

/**
 * Empty here, unlike MAX's MaxRewardedAd, which loads and shows rewarded ads.
 */
public class MaxRewardedAd {}
