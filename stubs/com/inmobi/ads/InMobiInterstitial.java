// Stand-in for the InMobi SDK (served only as 7.2.7, whose internals differ from the callers'): InMobiInterstitial.
package com.inmobi.ads;

public class InMobiInterstitial {
    public interface InterstitialAdListener2 {}
}
