// Stand-in for the MoPub SDK (not in the build): CustomEventInterstitial.
package com.mopub.mobileads;

public class CustomEventInterstitial {
    public interface CustomEventInterstitialListener {}
}
