// Stand-in for the Amazon Mobile Ads SDK (not served): ModelessInterstitialAd.
package com.amazon.device.ads;

public class ModelessInterstitialAd {}
