// Stand-in for the MoPub native-ads SDK (not in the build): FacebookAdRenderer. The MoPub mediation adapter's renderer for Facebook ads (not in the build); those ads never load.
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FacebookAdRenderer implements MoPubAdRenderer<FacebookNative.FacebookNativeAd> {
    private final FacebookViewBinder viewBinder;

    public FacebookAdRenderer(FacebookViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, FacebookNative.FacebookNativeAd ad) {}

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof FacebookNative.FacebookNativeAd;
    }

    public static final class FacebookViewBinder {
        final int layoutId;
        int titleId;
        int textId;
        int mediaViewId;
        int adChoicesRelativeLayoutId;
        int adIconViewId;
        int advertiserNameId;
        int callToActionId;

        private FacebookViewBinder(int layoutId) {
            this.layoutId = layoutId;
        }

        public static final class Builder {
            private final FacebookViewBinder binder;

            public Builder(int layoutId) {
                binder = new FacebookViewBinder(layoutId);
            }

            public Builder titleId(int id) {
                binder.titleId = id;
                return this;
            }

            public Builder textId(int id) {
                binder.textId = id;
                return this;
            }

            public Builder mediaViewId(int id) {
                binder.mediaViewId = id;
                return this;
            }

            public Builder adChoicesRelativeLayoutId(int id) {
                binder.adChoicesRelativeLayoutId = id;
                return this;
            }

            public Builder adIconViewId(int id) {
                binder.adIconViewId = id;
                return this;
            }

            public Builder advertiserNameId(int id) {
                binder.advertiserNameId = id;
                return this;
            }

            public Builder callToActionId(int id) {
                binder.callToActionId = id;
                return this;
            }

            public FacebookViewBinder build() {
                return binder;
            }
        }
    }
}
