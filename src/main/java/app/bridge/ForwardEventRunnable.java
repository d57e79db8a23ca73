/*
 * Runs the wrapped LocalEvent's onEvent with the params and arguments captured when
 * LocalEventForwarder posted it, reading the target through the forwarder at run time.
 */
package app.bridge;

import com.soomla.traceback.SafeRunnable;

import org.json.JSONObject;

public final class ForwardEventRunnable extends SafeRunnable {

    public LocalEventForwarder owner;
    public JSONObject data;
    public Object[] args;

    public ForwardEventRunnable(LocalEventForwarder agent, JSONObject params, Object[] arguments) {
        owner = agent;
        data = params;
        args = arguments;
    }

    @Override
    public final void safeRun() {
        owner.target.onEvent(data, args);
    }
}
