// Stand-in for the ironSource mediation SDK (not served): BannerListener.
package com.ironsource.mediationsdk.sdk;

public interface BannerListener {}
