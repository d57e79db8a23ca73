// Stand-in for the Ogury Presage SDK (not served): PresageInterstitial.
package io.presage.interstitial;

public class PresageInterstitial {
    private PresageInterstitialCallback callback;

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        // Stored but never called in this stub.
        this.callback = callback;
    }
}
