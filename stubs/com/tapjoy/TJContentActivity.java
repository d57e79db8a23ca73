// Stand-in for the Tapjoy SDK (not served): TJContentActivity.
package com.tapjoy;

public class TJContentActivity {}
