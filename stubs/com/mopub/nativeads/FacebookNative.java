// Stand-in for the MoPub native-ads SDK (not in the build): FacebookNative. The MoPub mediation adapter for Facebook Audience Network (not in the build).
package com.mopub.nativeads;

import com.facebook.ads.NativeAdBase;

public class FacebookNative {
    public static class FacebookNativeAd extends BaseNativeAd {
        private NativeAdBase nativeAd;

        /**
         * Nothing sets nativeAd here, so this always returns null, unlike the adapter, which holds
         * the loaded ad.
         */
        public NativeAdBase getNativeAd() {
            return nativeAd;
        }
    }
}
