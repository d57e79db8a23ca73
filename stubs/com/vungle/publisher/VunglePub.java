// Stand-in for the Vungle publisher SDK 5.x (not served): VunglePub. Keeps the listeners it is given; no ad ever plays.
package com.vungle.publisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();

    private final List<EventListener> eventListeners = new ArrayList<>();

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    /**
     * Listeners are only stored and never called, unlike Vungle, which notifies them of ad events.
     */
    public void addEventListeners(EventListener... listeners) {
        eventListeners.addAll(Arrays.asList(listeners));
    }
}
