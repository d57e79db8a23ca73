// Stand-in for the ironSource mediation SDK (not served): BannerAdapterApi.
package com.ironsource.mediationsdk.sdk;

public class BannerAdapterApi {}
