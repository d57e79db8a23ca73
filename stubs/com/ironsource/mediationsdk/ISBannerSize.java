// Stand-in for the ironSource mediation SDK (not served): ISBannerSize.
package com.ironsource.mediationsdk;

public class ISBannerSize {}
