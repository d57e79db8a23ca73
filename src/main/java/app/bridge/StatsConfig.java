package app.bridge;

import org.json.JSONObject;

// Keeps its part of the latest configuration; the key names it reads are among the hidden strings.
public final class StatsConfig {
    public final SettingsHolder holder;
    private JSONObject json = new JSONObject();

    public StatsConfig(SettingsHolder holder) { this.holder = holder; }

    public synchronized void writeTo(JSONObject json) { this.json = json == null ? new JSONObject() : json; }

    public synchronized JSONObject getJson() { return json; }
}
