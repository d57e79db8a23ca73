// Stand-in for the ironSource SDK (not served): ISNAdView.
package com.ironsource.sdk.ISNAdView;

public class ISNAdView {}
