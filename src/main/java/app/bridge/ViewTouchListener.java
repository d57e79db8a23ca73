/*
 * Wraps a touch callback so each touch, with its wrapper, view and MotionEvent, is posted to
 * Options.runOnConnectorThread and handled there.
 */
package app.bridge;

import android.view.MotionEvent;
import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class ViewTouchListener implements TouchListenerWrapper.OnTouchCallback {
    public Options runtime;
    public final TouchListenerWrapper.OnTouchCallback callback;

    public ViewTouchListener(ViewHandlers called, Options r, TouchListenerWrapper.OnTouchCallback onTouchCallback) {
        this.runtime = r;
        this.callback = onTouchCallback;
    }

    @Override
    public final boolean handle(final TouchListenerWrapper touchListenerWrapper, final View view, final MotionEvent motionEvent) {
        this.runtime.runOnConnectorThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                ViewTouchListener.this.callback.handle(touchListenerWrapper, view, motionEvent);
            }
        });
        // Returns false at once, since the wrapped callback has not run yet; its boolean result is
        // discarded.
        return false;
    }
}
