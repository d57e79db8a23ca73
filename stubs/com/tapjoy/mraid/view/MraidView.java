// Stand-in for the Tapjoy SDK (not served): MraidView.
package com.tapjoy.mraid.view;

public class MraidView {}
