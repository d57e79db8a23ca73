/*
 * Wraps a media error listener so each error event is forwarded to the wrapped listener from an
 * anonymous SafeRunnable posted with Options.runOnConnectorThread, rather than on the reporting
 * thread.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class MediaPlayerListener implements MediaErrorHolder.MediaErrorListener {
    public Options runtime;
    public final MediaErrorHolder.MediaErrorListener callback;

    public MediaPlayerListener(ViewHandlers caller, Options k, MediaErrorHolder.MediaErrorListener mediaErrorListener) {
        this.runtime = k;
        this.callback = mediaErrorListener;
    }

    @Override
    public final void onError(final MediaErrorHolder mediaErrorHolder, final MediaPlayer mediaPlayer) {
        // The holder and player are final parameters captured by the task, so it forwards exactly
        // this event's values.
        this.runtime.runOnConnectorThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                MediaPlayerListener.this.callback.onError(mediaErrorHolder, mediaPlayer);
            }
        });
    }
}
