// Stand-in for the Heyzap SDK (not served): InterstitialWebView.
package com.heyzap.house.view;

public class InterstitialWebView {}
