// Stand-in for the HyprMX SDK (not served): Offer.
package com.hyprmx.android.sdk.api.data;

public class Offer {}
