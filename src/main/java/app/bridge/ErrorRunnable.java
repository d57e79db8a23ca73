/*
 * Captures one info event, meaning its wrapper, player and the what and extra codes, so that
 * safeRun can replay it to the relay's wrapped callback; the callback's boolean result is dropped.
 */
package app.bridge;

import android.media.MediaPlayer;

import com.soomla.traceback.SafeRunnable;

public final class ErrorRunnable extends SafeRunnable {
    public ErrorRelay owner;
    public InfoListenerWrapper info;
    public MediaPlayer player;
    public int eventCode;
    public int eventExtra;

    public ErrorRunnable(ErrorRelay called, InfoListenerWrapper infoListenerWrapper, MediaPlayer mediaPlayer, int what, int extra) {
        this.owner = called;
        this.info = infoListenerWrapper;
        this.player = mediaPlayer;
        this.eventCode = what;
        this.eventExtra = extra;
    }

    @Override
    public final void safeRun() {
        this.owner.callback.onInfoEvent(this.info, this.player, this.eventCode, this.eventExtra);
    }
}
