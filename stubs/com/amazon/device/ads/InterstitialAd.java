// Stand-in for the Amazon Mobile Ads SDK (not served): InterstitialAd.
package com.amazon.device.ads;

public class InterstitialAd {}
