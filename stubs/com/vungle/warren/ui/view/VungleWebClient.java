// Stand-in for the Vungle SDK 6.x (not served): VungleWebClient.
package com.vungle.warren.ui.view;

public class VungleWebClient {}
