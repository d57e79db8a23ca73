// Stand-in for the Vungle SDK 6.x (not served): VungleActivity.
package com.vungle.warren.ui;

public class VungleActivity {}
