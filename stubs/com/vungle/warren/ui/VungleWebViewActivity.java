// Stand-in for the Vungle SDK 6.x (not served): VungleWebViewActivity.
package com.vungle.warren.ui;

public class VungleWebViewActivity {}
