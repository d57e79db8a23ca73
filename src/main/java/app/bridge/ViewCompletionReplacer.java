/*
 * When run, has the agent replace the completion listener tied to a View rather than a
 * MediaPlayer, using a ViewCompletionForwarder. The callback kept here is the one
 * ViewCompletionTask later calls.
 */
package app.bridge;

import android.media.MediaPlayer;
import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class ViewCompletionReplacer extends SafeRunnable {
    public final AdsEventBridge outer;
    public final MediaPlayer.OnCompletionListener listener;
    public View view;

    public ViewCompletionReplacer(AdsEventBridge binder, View view, MediaPlayer.OnCompletionListener callback) {
        this.outer = binder;
        this.view = view;
        this.listener = callback;
    }

    @Override
    public final void safeRun() {
        outer.getAgent().replaceOnMediaCompletionListener(view, new ViewCompletionForwarder(this));
    }
}
