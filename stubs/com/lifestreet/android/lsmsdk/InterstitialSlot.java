// Stand-in for the LifeStreet Media SDK (not served): InterstitialSlot.
package com.lifestreet.android.lsmsdk;

public class InterstitialSlot {
    private String slotTag;

    public String getSlotTag() {
        return slotTag;
    }
}
