// Stand-in for the Heyzap SDK (not served): InterstitialAd.
package com.heyzap.sdk.ads;

public class InterstitialAd {}
