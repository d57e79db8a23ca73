/*
 * When run, has the bridge's agent replace the player's completion listener with a
 * MediaCompletionForwarder that points back at this object. The callback kept here is the one
 * MediaCompletionTask later calls for each completion.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class MediaCompletionReplacer extends SafeRunnable {
    public final AdsEventBridge outer;
    public final MediaPlayer.OnCompletionListener listener;
    public MediaPlayer player;

    public MediaCompletionReplacer(AdsEventBridge binder, MediaPlayer player, MediaPlayer.OnCompletionListener callback) {
        this.outer = binder;
        this.player = player;
        this.listener = callback;
    }

    @Override
    public final void safeRun() {
        outer.getAgent().replaceOnMediaCompletionListener(player, new MediaCompletionForwarder(this));
    }
}
