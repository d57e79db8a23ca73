// Stand-in for the Vungle SDK 6.x (not served): LocalAdView.
package com.vungle.warren.ui.view;

public class LocalAdView {}
