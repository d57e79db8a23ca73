// Stand-in for the Tapjoy SDK (not served): TJAdUnitJSBridge.
package com.tapjoy;

public class TJAdUnitJSBridge {}
