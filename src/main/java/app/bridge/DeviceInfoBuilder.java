/*
 * Builds a device payload from this context and log configuration and merges it into the caller's
 * JSON.
 */
package app.bridge;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class DeviceInfoBuilder {
    public final Context context;
    public final LogConfig config;

    public DeviceInfoBuilder(Context context, LogConfig config) {
        this.context = context;
        this.config = config;
    }

    public JSONObject buildDeviceInfo(JSONObject base, Map<String, String> values, boolean highPriority, boolean unused) throws JSONException {
        // No listener object is passed and the callback does nothing; highPriority is the only
        // caller flag that reaches the payload.
        JSONObject payload = PayloadBuilder.buildPayload(null, (ctx, json) -> { }, new DeviceInfo(context), new PackageTimes(context), context, highPriority, config);
        JsonMerger.merge(base, payload);
        if (values != null) JsonMerger.merge(base, values);
        // Returns the same base object the caller passed in, not a copy; unused is never read.
        return base;
    }
}
