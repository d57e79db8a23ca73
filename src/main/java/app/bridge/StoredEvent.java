package app.bridge;

import org.json.JSONObject;

public final class StoredEvent {
    public final long id;
    public final JSONObject json;

    public StoredEvent(long id, JSONObject json) {
        this.id = id;
        this.json = json;
    }
}
