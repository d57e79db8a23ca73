// Stand-in for the ironSource mediation SDK (not served): RewardedVideoHelper.
package com.ironsource.mediationsdk.utils;

public class RewardedVideoHelper {
    private String placementName;

    public String getPlacementName() {
        return placementName;
    }
}
