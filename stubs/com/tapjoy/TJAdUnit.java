// Stand-in for the Tapjoy SDK (not served): TJAdUnit.
package com.tapjoy;

public class TJAdUnit {
    public interface TJAdUnitWebViewListener {
        void onContentReady();

        void onClosed();
    }

    public interface TJAdUnitVideoListener {
        void onVideoStart();

        void onVideoCompleted();

        void onVideoError(String message);
    }
}
