// Stand-in for the Fyber SDK (not served): Offer.
package com.fyber.ads.internal;

public class Offer {}
