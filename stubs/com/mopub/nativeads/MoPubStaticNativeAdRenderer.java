// Stand-in for the MoPub native-ads SDK (not in the build): MoPubStaticNativeAdRenderer. Inflates the binder's layout; the static ads it renders never load.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {}

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // Always false here, while MoPub's renderer accepts StaticNativeAd and fills its views in
        // renderAdView.
        return false;
    }
}
