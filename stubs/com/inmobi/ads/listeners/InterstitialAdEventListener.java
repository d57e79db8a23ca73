// Stand-in for the InMobi SDK (served only as 7.2.7, whose listeners differ from the callers'): InterstitialAdEventListener.
package com.inmobi.ads.listeners;

public abstract class InterstitialAdEventListener {}
