// Stand-in for the MoPub native-ads SDK (not in the build): GooglePlayServicesAdRenderer. The MoPub mediation adapter's renderer for AdMob ads (not in the build); those ads never load.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GooglePlayServicesAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    private final MediaViewBinder viewBinder;

    public GooglePlayServicesAdRenderer(MediaViewBinder viewBinder) {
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
        // Always false here, unlike MoPub's adapter renderer, which accepts its AdMob native ads.
        return false;
    }
}
