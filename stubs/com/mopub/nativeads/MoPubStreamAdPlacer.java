// Stand-in for the MoPub native-ads SDK (not in the build): MoPubStreamAdPlacer. Places ads in a stream; none ever loads, so no position ever holds an ad.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class MoPubStreamAdPlacer {
    private final List<MoPubAdRenderer> renderers = new ArrayList<>();
    private MoPubNativeAdLoadedListener adLoadedListener;

    public MoPubStreamAdPlacer(Context context) {}

    public void bindAdView(NativeAd nativeAd, View view) {}

    void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
        adLoadedListener = listener;
    }

    /**
     * Empty here, so the listener never hears onAdLoaded, while MoPub's placer requests and
     * positions ads.
     */
    void loadAds(String adUnitId, RequestParameters requestParameters) {}

    void clearAds() {}

    void destroy() {
        adLoadedListener = null;
        renderers.clear();
    }
}
