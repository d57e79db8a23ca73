// Stand-in for the ironSource mediation SDK (not served): BannerSmashListener.
package com.ironsource.mediationsdk.sdk;

public interface BannerSmashListener {}
