// Stand-in for the MoPub SDK (not in the build): MoPubRewardedVideos.
package com.mopub.mobileads;

public final class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.listener = listener;
    }
}
