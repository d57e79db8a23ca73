// Stand-in for Flurry ads (stand-in: no ad ever fills): FlurryAdNative.
package com.flurry.android.ads;

import java.util.ArrayList;
import java.util.List;

public class FlurryAdNative {
    private String adSpace;
    private boolean videoAd;
    private final List<FlurryAdNativeAsset> assets = new ArrayList<>();
    private FlurryAdNativeListener listener;

    public String getAdSpace() {
        return adSpace;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public List<FlurryAdNativeAsset> getAssetList() {
        // Always empty here, and the list itself is handed out.
        return assets;
    }

    public void setListener(FlurryAdNativeListener listener) {
        this.listener = listener;
    }
}
