// Stand-in for the Tapjoy SDK (not served): Browser.
package com.tapjoy.mraid.view;

public class Browser {}
