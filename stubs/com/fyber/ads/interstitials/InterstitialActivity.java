// Stand-in for the Fyber SDK (not served): InterstitialActivity.
package com.fyber.ads.interstitials;

/**
 * Not an Activity here, unlike Fyber's.
 */
public class InterstitialActivity {}
