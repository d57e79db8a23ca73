// Stand-in for the Tapjoy SDK (not served): TJWebView.
package com.tapjoy;

public class TJWebView {}
