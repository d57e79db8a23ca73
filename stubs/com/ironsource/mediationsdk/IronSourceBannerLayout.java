// Stand-in for the ironSource mediation SDK (not served): IronSourceBannerLayout.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout {
    private String placementName;

    public String getPlacementName() {
        return placementName;
    }
}
