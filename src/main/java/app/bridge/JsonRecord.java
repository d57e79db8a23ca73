package app.bridge;

import org.json.JSONException;
import org.json.JSONObject;

// The answer to one request: status code, message, body and how long it took.
public final class JsonRecord {
    private final int code;
    private final String message;
    private final String body;
    private final long duration;

    public JsonRecord(int code, String message, String body, long duration) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.duration = duration;
    }

    public JsonRecord getResponse() { return this; }
    public int getCode() { return code; }
    public String getMessage() { return message; }
    public long getDuration() { return duration; }

    public JSONObject getJson() throws JSONException {
        return new JSONObject(body == null || body.isEmpty() ? "{}" : body);
    }
}
