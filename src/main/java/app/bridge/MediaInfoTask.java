/*
 * Holds one info event's player, what and extra codes until it runs on the connector thread, then
 * hands them unchanged to the stored callback.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class MediaInfoTask extends SafeRunnable {
    public MediaPlayer player;
    public int what;
    public int extra;
    public MediaInfoForwarder forwarder;

    public MediaInfoTask(MediaInfoForwarder forwarder, MediaPlayer player, int what, int extra) {
        this.forwarder = forwarder;
        this.player = player;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public final void safeRun() {
        // The callback's boolean result is dropped, because the forwarder has already answered the
        // player.
        forwarder.outer.listener.onInfo(player, what, extra);
    }
}
