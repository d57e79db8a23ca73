// Stand-in for the AdColony SDK (not served): AdColonyInterstitialActivity.
package com.adcolony.sdk;

public class AdColonyInterstitialActivity {}
