// Stand-in for the Amazon Mobile Ads SDK (not served): AdProperties.
package com.amazon.device.ads;

public class AdProperties {
    public enum AdType { IMAGE_BANNER, MRAID_1, MRAID_2, INTERSTITIAL, MODELESS_INTERSTITIAL }
}
