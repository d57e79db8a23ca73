// Stand-in for the InMobi SDK (served only as 7.2.7, whose internals differ from the callers'): ViewableAd.
package com.inmobi.ads;

public class ViewableAd {}
