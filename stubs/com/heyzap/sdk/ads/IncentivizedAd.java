// Stand-in for the Heyzap SDK (not served): IncentivizedAd.
package com.heyzap.sdk.ads;

public class IncentivizedAd {}
