package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

// Holds the latest configuration JSON and the settings derived from it.
public abstract class JsonStore {
    private JSONObject config = new JSONObject();
    private SettingsHolder settings;

    public void initialize(StoreConfig storeConfig) {
        if (storeConfig != null) writeTo(storeConfig.getJson());
    }

    public synchronized void writeTo(JSONObject json) {
        config = json == null ? new JSONObject() : json;
    }

    public synchronized JSONObject getConfig() { return config; }
    public JSONObject getJson() { return getConfig(); }
    public synchronized SettingsHolder getSettings() { return settings; }
    public synchronized void setSettings(SettingsHolder holder) { settings = holder; }

    public JSONObject toJson() {
        try {
            return new JSONObject(getConfig().toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
