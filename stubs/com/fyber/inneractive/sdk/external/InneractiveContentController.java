// Stand-in for Fyber Marketplace (Inneractive) SDK (not served): InneractiveContentController.
package com.fyber.inneractive.sdk.external;

public class InneractiveContentController {
    public interface EventsListener {}

    private EventsListener eventsListener;

    public EventsListener getEventsListener() {
        return eventsListener;
    }

    public void setEventsListener(EventsListener listener) {
        eventsListener = listener;
    }
}
