// Stand-in for the Fyber SDK (not served): OfferWallActivity.
package com.fyber.ads.ofw;

/**
 * Not an Activity here, unlike Fyber's.
 */
public class OfferWallActivity {}
