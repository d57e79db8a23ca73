// Stand-in for the ironSource mediation SDK (not served): BannerManager.
package com.ironsource.mediationsdk;

public class BannerManager {}
