package app.bridge;

import org.json.JSONObject;

public final class StoreConfig {
    private final JSONObject json;

    public StoreConfig(JSONObject json) { this.json = json; }

    public JSONObject getJson() { return json; }
}
