// Stand-in for the AdColony SDK (not served): AdColonyZone.
package com.adcolony.sdk;

public class AdColonyZone {
    private int zoneType;
    private boolean rewarded;

    public int getZoneType() {
        return zoneType;
    }

    public boolean isRewarded() {
        return rewarded;
    }
}
