/*
 * Queues each media info event onto the connector thread as an ErrorRunnable instead of calling
 * the wrapped callback on the reporting thread.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class ErrorRelay implements InfoListenerWrapper.InfoCallback {
    public Options runtime;
    public final InfoListenerWrapper.InfoCallback callback;

    public ErrorRelay(ViewHandlers called, Options k, InfoListenerWrapper.InfoCallback infoCallback) {
        this.runtime = k;
        this.callback = infoCallback;
    }

    @Override
    public final boolean onInfoEvent(InfoListenerWrapper infoListenerWrapper, MediaPlayer mediaPlayer, int what, int extra) {
        this.runtime.runOnConnectorThread(new ErrorRunnable(this, infoListenerWrapper, mediaPlayer, what, extra));
        // Returns false at once, because the wrapped callback runs later and its boolean result is
        // not available here.
        return false;
    }
}
