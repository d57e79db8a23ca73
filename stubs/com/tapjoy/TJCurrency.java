// Stand-in for the Tapjoy SDK (not served): TJCurrency.
package com.tapjoy;

public class TJCurrency {}
