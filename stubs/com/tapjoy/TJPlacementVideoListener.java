// Stand-in for the Tapjoy SDK (not served): TJPlacementVideoListener.
package com.tapjoy;

public interface TJPlacementVideoListener {
    void onVideoStart(TJPlacement placement);

    void onVideoComplete(TJPlacement placement);

    void onVideoError(TJPlacement placement, String message);
}
