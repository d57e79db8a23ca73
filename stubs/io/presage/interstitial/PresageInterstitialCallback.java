// Stand-in for the Ogury Presage SDK (not served): PresageInterstitialCallback.
package io.presage.interstitial;

public interface PresageInterstitialCallback {}
