/*
 * Carries one view-level prepared event to the connector thread. There it passes the MediaPlayer
 * to the callback held by the forwarder's replacer.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class ViewPreparedTask extends SafeRunnable {
    public MediaPlayer player;
    public ViewPreparedForwarder forwarder;

    public ViewPreparedTask(ViewPreparedForwarder forwarder, MediaPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public final void safeRun() {
        forwarder.outer.listener.onPrepared(player);
    }
}
