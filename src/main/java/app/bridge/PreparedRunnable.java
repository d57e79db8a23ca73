/*
 * Stores one prepared event, the wrapper and the player, until safeRun forwards it unchanged to
 * the owning PreparedRelay's wrapped callback on the thread that runs it.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class PreparedRunnable extends SafeRunnable {
    public PreparedRelay owner;
    public PreparedListenerWrapper holder;
    public MediaPlayer player;

    public PreparedRunnable(PreparedRelay called, PreparedListenerWrapper preparedListenerWrapper, MediaPlayer mediaPlayer) {
        this.owner = called;
        this.holder = preparedListenerWrapper;
        this.player = mediaPlayer;
    }

    @Override
    public final void safeRun() {
        this.owner.callback.run(this.holder, this.player);
    }
}
