// Stand-in for the MoPub native-ads SDK (not in the build): BaseNativeAd.
package com.mopub.nativeads;

public abstract class BaseNativeAd {
    public interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    private NativeEventListener nativeEventListener;

    public void setNativeEventListener(NativeEventListener listener) {
        // The listener is stored but nothing here ever calls it, while MoPub's class reports
        // impressions and clicks to it.
        nativeEventListener = listener;
    }
}
