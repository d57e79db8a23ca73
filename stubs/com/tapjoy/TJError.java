// Stand-in for the Tapjoy SDK (not served): TJError.
package com.tapjoy;

/**
 * Empty here, while Tapjoy's TJError carries a public code and message.
 */
public class TJError {}
