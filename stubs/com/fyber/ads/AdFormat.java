// Stand-in for the Fyber SDK (not served): AdFormat.
package com.fyber.ads;

public enum AdFormat { BANNER, INTERSTITIAL, OFFER_WALL, REWARDED_VIDEO, UNKNOWN }
