/*
 * When run, has the bridge's agent replace the view's touch listener with a TouchForwarder that
 * points back at this object. The callback kept here is the one TouchDispatchTask calls.
 */
package app.bridge;

import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class TouchListenerReplacer extends SafeRunnable {
    public final AdsEventBridge outer;
    public final View.OnTouchListener listener;
    public View view;

    public TouchListenerReplacer(AdsEventBridge binder, View view, View.OnTouchListener callback) {
        this.outer = binder;
        this.view = view;
        this.listener = callback;
    }

    @Override
    public final void safeRun() {
        outer.getAgent().replaceOnTouchListener(view, new TouchForwarder(this));
    }
}
