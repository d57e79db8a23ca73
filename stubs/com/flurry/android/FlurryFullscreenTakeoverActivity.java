// Stand-in for Flurry analytics/ads (stand-in: nothing is sent): FlurryFullscreenTakeoverActivity.
package com.flurry.android;

/**
 * Not an Activity here, unlike Flurry's.
 */
public class FlurryFullscreenTakeoverActivity {}
