package app.bridge;

import org.json.JSONObject;

public final class PendingAdEvent {
    public final JSONObject json;

    public PendingAdEvent(JSONObject json) { this.json = json; }
}
