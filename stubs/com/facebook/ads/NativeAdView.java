// Stand-in for Facebook Audience Network (not in the build: ad SDK, stand-in: no ad ever fills): NativeAdView. Renders into an empty container: the stand-in ads have no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new FrameLayout(context);
    }
}
