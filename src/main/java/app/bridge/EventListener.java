/*
 * Contract for receiving one event as a JSON object.
 */
package app.bridge;

import org.json.JSONObject;

public interface EventListener {
    void onEvent(JSONObject event);
}
