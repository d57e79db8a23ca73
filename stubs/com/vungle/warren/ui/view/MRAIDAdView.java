// Stand-in for the Vungle SDK 6.x (not served): MRAIDAdView.
package com.vungle.warren.ui.view;

public class MRAIDAdView {}
