// Stand-in for the Heyzap SDK (not served): ExchangeAdResponseInneractive.
package com.heyzap.sdk.ads;

public class ExchangeAdResponseInneractive {}
