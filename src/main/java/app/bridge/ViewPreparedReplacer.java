/*
 * When run, has the agent replace the prepared listener tied to a View rather than a MediaPlayer,
 * using a ViewPreparedForwarder. The callback kept here is the one ViewPreparedTask later calls.
 */
package app.bridge;

import android.media.MediaPlayer;
import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class ViewPreparedReplacer extends SafeRunnable {
    public final AdsEventBridge outer;
    public final MediaPlayer.OnPreparedListener listener;
    public View view;

    public ViewPreparedReplacer(AdsEventBridge binder, View view, MediaPlayer.OnPreparedListener callback) {
        this.outer = binder;
        this.view = view;
        this.listener = callback;
    }

    @Override
    public final void safeRun() {
        outer.getAgent().replaceOnMediaPreparedListener(view, new ViewPreparedForwarder(this));
    }
}
