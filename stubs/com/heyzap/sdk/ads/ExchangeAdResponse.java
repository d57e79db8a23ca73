// Stand-in for the Heyzap SDK (not served): ExchangeAdResponse.
package com.heyzap.sdk.ads;

public class ExchangeAdResponse {}
