// Stand-in for the Tapjoy SDK (not served): TJAdUnitActivity.
package com.tapjoy;

public class TJAdUnitActivity {}
