package app.bridge;

import org.json.JSONObject;

public class SessionCallback implements EventSender.SendCallback {
    public final EventDispatcher dispatcher;

    public SessionCallback(EventDispatcher owner) {
        this.dispatcher = owner;
    }

    @Override
    public void onPrepared(JSONObject event) {
        EventDispatcher.getEventFilter(this.dispatcher).apply(event);
        EventDispatcher.submitEvent(this.dispatcher, event, new SessionRunnable(this));
    }
}
