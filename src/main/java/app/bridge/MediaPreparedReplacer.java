/*
 * When run, has the bridge's agent replace the player's prepared listener with a
 * MediaPreparedForwarder that points back at this object. The callback kept here is the one
 * MediaPreparedTask later calls.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class MediaPreparedReplacer extends SafeRunnable {
    public final AdsEventBridge outer;
    public final MediaPlayer.OnPreparedListener listener;
    public MediaPlayer player;

    public MediaPreparedReplacer(AdsEventBridge binder, MediaPlayer player, MediaPlayer.OnPreparedListener callback) {
        this.outer = binder;
        this.player = player;
        this.listener = callback;
    }

    @Override
    public final void safeRun() {
        outer.getAgent().replaceOnMediaPreparedListener(player, new MediaPreparedForwarder(this));
    }
}
