// Stand-in for Flurry analytics/ads (stand-in: nothing is sent): FlurryAdSize.
package com.flurry.android;

public enum FlurryAdSize { BANNER_TOP, BANNER_BOTTOM, FULLSCREEN }
