// Stand-in for Facebook Audience Network (not in the build: ad SDK, stand-in: no ad ever fills): NativeAd.
package com.facebook.ads;

public class NativeAd extends NativeAdBase {}
