/*
 * Runs a copied touch event through the callback kept by the touch replacer, on the connector
 * thread. The callback's boolean result is ignored, because the forwarder has already returned.
 */
package app.bridge;

import android.view.MotionEvent;
import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class TouchDispatchTask extends SafeRunnable {
    public View view;
    public TouchForwarder forwarder;
    public MotionEvent event;

    public TouchDispatchTask(TouchForwarder forwarder, View view, MotionEvent event) {
        this.forwarder = forwarder;
        this.view = view;
        this.event = event;
    }

    @Override
    public final void safeRun() {
        forwarder.outer.listener.onTouch(view, event);
    }
}
