// Stand-in for the ironSource mediation SDK (not served): Placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    private String placementName;

    public String getPlacementName() {
        return placementName;
    }
}
