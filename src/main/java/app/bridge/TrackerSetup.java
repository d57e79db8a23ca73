package app.bridge;

import org.json.JSONObject;

public interface TrackerSetup {
    void track(String eventName, JSONObject payload);
}
