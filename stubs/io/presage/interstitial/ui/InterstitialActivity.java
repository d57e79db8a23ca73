// Stand-in for the Ogury Presage SDK (not served): InterstitialActivity.
package io.presage.interstitial.ui;

public class InterstitialActivity {}
