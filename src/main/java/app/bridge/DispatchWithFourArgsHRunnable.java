/*
 * Holds an ActionRegistry callback with its payload and three arguments so that the
 * onDataWriteFailed call can be deferred and run later as a SafeRunnable.
 */
package app.bridge;

import app.bridge.AdsEventBridge.*;
import com.soomla.traceback.SafeRunnable;

import org.json.JSONObject;

public final class DispatchWithFourArgsHRunnable extends SafeRunnable {

    public ActionRegistry.ActionCallback callback;
    public JSONObject payload;
    public Object argument1;
    public Object argument2;
    public Object argument3;

    public DispatchWithFourArgsHRunnable(TouchRunner runner, ActionRegistry.ActionCallback callback, JSONObject payload, Object arg1, Object arg2, Object arg3) {
        this.callback = callback;
        this.payload = payload;
        this.argument1 = arg1;
        this.argument2 = arg2;
        this.argument3 = arg3;
    }

    @Override
    public final void safeRun() {
        // The captured arguments go through in their original order, with no check or cast here.
        callback.onDataWriteFailed(payload,argument1,argument2,argument3);
    }
}
