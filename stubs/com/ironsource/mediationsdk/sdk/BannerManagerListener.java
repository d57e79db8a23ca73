// Stand-in for the ironSource mediation SDK (not served): BannerManagerListener.
package com.ironsource.mediationsdk.sdk;

public interface BannerManagerListener {}
