/*
 * When run, asks the bridge's agent to put a MediaInfoForwarder on the player in place of its info
 * listener. The callback kept here is the one MediaInfoTask calls with each info code.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class MediaInfoReplacer extends SafeRunnable {
    public final AdsEventBridge outer;
    public final MediaPlayer.OnInfoListener listener;
    public MediaPlayer player;

    public MediaInfoReplacer(AdsEventBridge binder, MediaPlayer player, MediaPlayer.OnInfoListener callback) {
        this.outer = binder;
        this.player = player;
        this.listener = callback;
    }

    @Override
    public final void safeRun() {
        outer.getAgent().replaceOnMediaInfoListener(player, new MediaInfoForwarder(this));
    }
}
