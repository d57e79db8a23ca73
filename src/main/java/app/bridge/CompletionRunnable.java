/*
 * Holds one completion event, the wrapper and the player, so that safeRun can later forward it
 * unchanged to the relay's wrapped callback on whichever thread runs it.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class CompletionRunnable extends SafeRunnable {
    public CompletionRelay owner;
    public CompletionListenerWrapper holder;
    public MediaPlayer player;

    public CompletionRunnable(CompletionRelay called, CompletionListenerWrapper completionListenerWrapper, MediaPlayer mediaPlayer) {
        this.owner = called;
        this.holder = completionListenerWrapper;
        this.player = mediaPlayer;
    }

    @Override
    public final void safeRun() {
        this.owner.callback.handle(this.holder, this.player);
    }
}
