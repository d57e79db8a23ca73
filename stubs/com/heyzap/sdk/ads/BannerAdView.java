// Stand-in for the Heyzap SDK (not served): BannerAdView.
package com.heyzap.sdk.ads;

public class BannerAdView {}
