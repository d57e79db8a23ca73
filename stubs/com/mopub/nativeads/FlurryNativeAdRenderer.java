// Stand-in for the MoPub native-ads SDK (not in the build): FlurryNativeAdRenderer. The MoPub mediation adapter's renderer for Flurry ads (not served); those ads never load.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FlurryNativeAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    private final FlurryViewBinder viewBinder;

    public FlurryNativeAdRenderer(FlurryViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.staticViewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {}

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // Always false here, so no ad ever matches and the empty renderAdView is never reached;
        // MoPub's renderer accepts Flurry ads.
        return false;
    }
}
