/*
 * Wraps a prepared callback so each prepared event of a MediaPlayer is handed, as a
 * PreparedRunnable, to Options.runOnConnectorThread rather than handled on the reporting thread.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class PreparedRelay implements PreparedListenerWrapper.Callback {
    public Options runtime;
    public final PreparedListenerWrapper.Callback callback;

    public PreparedRelay(ViewHandlers caller, Options k, PreparedListenerWrapper.Callback callback2) {
        this.runtime = k;
        this.callback = callback2;
    }

    @Override
    public final void run(PreparedListenerWrapper preparedListenerWrapper, MediaPlayer mediaPlayer) {
        this.runtime.runOnConnectorThread(new PreparedRunnable(this, preparedListenerWrapper, mediaPlayer));
    }
}
