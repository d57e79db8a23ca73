/*
 * Callback interface: one method that takes a JSONObject and returns nothing.
 */
package app.bridge;

import org.json.JSONObject;

public interface JsonCallback {
    void accept(JSONObject json);
}
