/*
 * Acts as a MediaPlayer prepared listener and, on each prepared event, queues a MediaPreparedTask
 * on the bridge's connector thread instead of calling the callback directly.
 */
package app.bridge;

import android.media.MediaPlayer;

public final class MediaPreparedForwarder implements MediaPlayer.OnPreparedListener {
    public final MediaPreparedReplacer outer;

    public MediaPreparedForwarder(MediaPreparedReplacer outer) {
        this.outer = outer;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        outer.outer.postOnConnectorThread(new MediaPreparedTask(this, mp));
    }
}
