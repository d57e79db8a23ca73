// Stand-in for the Millennial Media SDK (not served): InterstitialAd.
package com.millennialmedia;

public class InterstitialAd {
    public interface InterstitialListener {}

    private InterstitialListener listener;

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }
}
