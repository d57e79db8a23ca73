// Stand-in for the LifeStreet Media SDK (not served): MRAIDController.
package com.lifestreet.android.lsmsdk.mraid;

public class MRAIDController {
    public enum MRAIDPlacementType { INLINE, INTERSTITIAL, MRAIDPlacementType }

    private MRAIDPlacementType placementType;

    public MRAIDPlacementType getPlacementType() {
        return placementType;
    }

    public boolean isInterstitial() {
        return placementType == MRAIDPlacementType.INTERSTITIAL;
    }
}
