// Stand-in for the LifeStreet Media SDK (not served): SlotContext.
package com.lifestreet.android.lsmsdk;

import java.util.Map;

public class SlotContext {
    private String slotTag;
    private String slotUrl;
    private SlotType slotType;
    private Map<String, String> slotQueryParams;

    public String getSlotTag() {
        return slotTag;
    }

    public String getSlotUrl() {
        return slotUrl;
    }

    public SlotType getSlotType() {
        return slotType;
    }

    public Map<String, String> getSlotQueryParams() {
        return slotQueryParams;
    }
}
