// Stand-in for Flurry analytics/ads (stand-in: nothing is sent): FlurryAdSettings.
package com.flurry.android;

public class FlurryAdSettings {}
