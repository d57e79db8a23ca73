// Stand-in for Fyber Marketplace (Inneractive) SDK (not served): InneractiveAdSpot.
package com.fyber.inneractive.sdk.external;

import com.fyber.inneractive.sdk.c.f;

public class InneractiveAdSpot {
    private f adContent;
    private InneractiveUnitController selectedUnitController;

    public f getAdContent() {
        return adContent;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return selectedUnitController;
    }
}
