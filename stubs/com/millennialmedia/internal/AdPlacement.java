// Stand-in for the Millennial Media SDK (not served): AdPlacement.
package com.millennialmedia.internal;

import com.millennialmedia.CreativeInfo;
import com.millennialmedia.XIncentivizedEventListener;
import java.util.Map;

public class AdPlacement {
    public String placementId;
    private CreativeInfo creativeInfo;
    private Map adPlacementMetaDataMap;
    private XIncentivizedEventListener incentivizedListener;

    public CreativeInfo getCreativeInfo() {
        return creativeInfo;
    }

    public Map getAdPlacementMetaDataMap() {
        return adPlacementMetaDataMap;
    }

    public XIncentivizedEventListener xGetIncentivizedListener() {
        return incentivizedListener;
    }

    public void xSetIncentivizedListener(XIncentivizedEventListener listener) {
        incentivizedListener = listener;
    }

    public static class RequestState {
        private AdPlacementReporter adPlacementReporter;

        public AdPlacementReporter getAdPlacementReporter() {
            return adPlacementReporter;
        }
    }
}
