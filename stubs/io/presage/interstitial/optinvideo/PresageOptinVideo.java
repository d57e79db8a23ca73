// Stand-in for the Ogury Presage SDK (not served): PresageOptinVideo.
package io.presage.interstitial.optinvideo;

public class PresageOptinVideo {
    private PresageOptinVideoCallback callback;

    public void setOptinVideoCallback(PresageOptinVideoCallback callback) {
        // Stored but never called in this stub.
        this.callback = callback;
    }
}
