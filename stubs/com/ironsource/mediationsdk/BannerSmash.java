// Stand-in for the ironSource mediation SDK (not served): BannerSmash.
package com.ironsource.mediationsdk;

public class BannerSmash {}
