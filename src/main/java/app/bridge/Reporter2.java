package app.bridge;

import android.content.Context;

import org.json.JSONObject;

public interface Reporter2 {
    void addDeviceData(Context context, JSONObject payload);
}
