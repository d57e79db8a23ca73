// Stand-in for the ironSource mediation SDK (not served): BannerCallbackThrottler.
package com.ironsource.mediationsdk;

public class BannerCallbackThrottler {}
