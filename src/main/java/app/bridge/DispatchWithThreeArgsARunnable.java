/*
 * Defers an onDataAdded call by storing the ActionRegistry callback, its payload and two arguments
 * until this SafeRunnable is run.
 */
package app.bridge;

import app.bridge.AdsEventBridge.*;
import com.soomla.traceback.SafeRunnable;

import org.json.JSONObject;

public final class DispatchWithThreeArgsARunnable extends SafeRunnable {

    public ActionRegistry.ActionCallback callback;
    public JSONObject payload;
    public Object argument1;
    public Object argument2;

    public DispatchWithThreeArgsARunnable(ShowRunner runner, ActionRegistry.ActionCallback callback, JSONObject payload, Object arg1, Object arg2) {
        this.callback = callback;
        this.payload = payload;
        this.argument1 = arg1;
        this.argument2 = arg2;
    }

    @Override
    public final void safeRun() {
        // Both arguments are forwarded uncast, in the same order the constructor received them.
        callback.onDataAdded(payload,argument1,argument2);
    }
}
