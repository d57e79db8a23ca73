// Stand-in for Fyber Marketplace (Inneractive) SDK (not served): InneractiveUnitController.
package com.fyber.inneractive.sdk.external;

public class InneractiveUnitController {
    public interface EventsListener {}

    private InneractiveAdSpot adSpot;
    private EventsListener eventsListener;
    private InneractiveContentController selectedContentController;

    public InneractiveAdSpot getAdSpot() {
        return adSpot;
    }

    public EventsListener getEventsListener() {
        return eventsListener;
    }

    public InneractiveContentController getSelectedContentController() {
        return selectedContentController;
    }
}
