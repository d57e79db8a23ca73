/*
 * Wraps a LocalEvent so that its handling moves onto the agent's connector handler instead of
 * running on the caller's thread.
 */
package app.bridge;

import com.soomla.traceback.LocalEvent;

import org.json.JSONObject;

public final class LocalEventForwarder extends LocalEvent {

    public AdsEventBridge bridge;
    public final LocalEvent target;

    public LocalEventForwarder(AdsEventBridge agent, LocalEvent base) {
        bridge = agent;
        target = base;
    }

    @Override
    public final void onEvent(JSONObject params, Object... args) {
        // The receiver is copied before posting so the target already holds it when its onEvent
        // runs later.
        target.setBroadcastReceiver(this.getBroadcastReceiver());

        bridge.getAgent().getConnectorHandler().post(
                new ForwardEventRunnable(this,params, args));
    }
}
