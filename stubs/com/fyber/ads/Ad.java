// Stand-in for the Fyber SDK (not served): Ad.
package com.fyber.ads;

public class Ad {
    private AdFormat adFormat;
    private String placementId;

    public AdFormat getAdFormat() {
        return adFormat;
    }

    public String getPlacementId() {
        return placementId;
    }

    // Nothing is ever loaded, so no ad can start.
    public boolean canStart() {
        return false;
    }
}
