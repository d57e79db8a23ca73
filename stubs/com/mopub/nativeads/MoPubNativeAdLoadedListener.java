// Stand-in for the MoPub native-ads SDK (not in the build): MoPubNativeAdLoadedListener.
package com.mopub.nativeads;

public interface MoPubNativeAdLoadedListener {
    void onAdLoaded(int position);

    void onAdRemoved(int position);
}
