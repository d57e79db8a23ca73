// Stand-in for Facebook Audience Network (not in the build: ad SDK, stand-in: no ad ever fills): NativeAdBase.
package com.facebook.ads;

public abstract class NativeAdBase {}
