// Stand-in for the MoPub native-ads SDK (not in the build): MoPubCustomEventVideoNative.
package com.mopub.nativeads;

public class MoPubCustomEventVideoNative {
    public static class MoPubVideoNativeAd extends BaseNativeAd {}
}
