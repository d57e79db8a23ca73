// Stand-in for the Tapjoy SDK (not served): TJVideoListener.
package com.tapjoy;

public interface TJVideoListener {
    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int statusCode);
}
