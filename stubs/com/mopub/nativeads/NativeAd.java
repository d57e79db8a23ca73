// Stand-in for the MoPub native-ads SDK (not in the build): NativeAd. Only ever made by a fill, which never happens.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private String adUnitId;
    private BaseNativeAd baseNativeAd;
    private MoPubAdRenderer moPubAdRenderer;
    private MoPubNativeEventListener eventListener;

    public String getAdUnitId() {
        return adUnitId;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return moPubAdRenderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    /**
     * Empty here, while MoPub's NativeAd stops impression and click tracking on the view.
     */
    public void clear(View view) {}

    public void destroy() {
        eventListener = null;
    }
}
