// Stand-in for the Heyzap SDK (not served): VideoAd.
package com.heyzap.sdk.ads;

public class VideoAd {}
