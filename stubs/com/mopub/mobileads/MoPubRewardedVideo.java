// Stand-in for the MoPub SDK (not in the build): MoPubRewardedVideo.
package com.mopub.mobileads;

public class MoPubRewardedVideo {}
