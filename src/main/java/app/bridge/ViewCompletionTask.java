/*
 * Carries one view-level completion event to the connector thread. There it passes the reporting
 * MediaPlayer to the callback held by the forwarder's replacer.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class ViewCompletionTask extends SafeRunnable {
    public MediaPlayer player;
    public ViewCompletionForwarder forwarder;

    public ViewCompletionTask(ViewCompletionForwarder forwarder, MediaPlayer player) {
        this.forwarder = forwarder;
        this.player = player;
    }

    @Override
    public final void safeRun() {
        forwarder.outer.listener.onCompletion(player);
    }
}
