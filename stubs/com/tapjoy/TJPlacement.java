// Stand-in for the Tapjoy SDK (not served): TJPlacement.
package com.tapjoy;

/**
 * Nothing here sets name or listener, while Tapjoy's constructor sets both.
 */
public class TJPlacement {
    private String name;
    private TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;

    public String getName() {
        return name;
    }

    public TJPlacementListener getListener() {
        return listener;
    }

    public TJPlacementVideoListener getVideoListener() {
        return videoListener;
    }

    public void setVideoListener(TJPlacementVideoListener listener) {
        videoListener = listener;
    }
}
