package app.bridge;

import org.json.JSONObject;

public final class JsonHelper {
    public static void merge(JSONObject target, JSONObject source) {
        JsonMerger.merge(target, source);
    }
}
