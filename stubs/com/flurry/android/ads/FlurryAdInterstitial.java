// Stand-in for Flurry ads (stand-in: no ad ever fills): FlurryAdInterstitial.
package com.flurry.android.ads;

public class FlurryAdInterstitial {
    private String adSpace;
    private FlurryAdInterstitialListener listener;

    public String getAdSpace() {
        return adSpace;
    }

    public void setListener(FlurryAdInterstitialListener listener) {
        this.listener = listener;
    }
}
