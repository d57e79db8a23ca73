package app.bridge;

import org.json.JSONObject;

public interface JsonCallHandler {
    JSONObject handle(String eventName, JSONObject event);
}
