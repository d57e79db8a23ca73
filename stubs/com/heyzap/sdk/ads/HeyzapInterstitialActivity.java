// Stand-in for the Heyzap SDK (not served): HeyzapInterstitialActivity.
package com.heyzap.sdk.ads;

public class HeyzapInterstitialActivity {}
