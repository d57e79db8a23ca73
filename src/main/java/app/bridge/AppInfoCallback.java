package app.bridge;

import android.content.pm.ApplicationInfo;

import com.soomla.traceback.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCallback implements PackageTimes.AppListCallback {
    public static short[] shortTable;
    public static byte[] byteTable = {};
    public static int seedA = -453587930;
    public static int keyShift = 58;
    public static int keyBase = 503366699;
    public EventDispatcher.JsonCallback callback;

    public AppInfoCallback(EventDispatcher owner, EventDispatcher.JsonCallback cb) {
        this.callback = cb;
    }

    @Override
    public final void onAppsLoaded(List<ApplicationInfo> infos) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(decodeString((byte) 0, -54, 453588027, -503366699, (short) -107).intern(),
                    infos.size());
        } catch (JSONException e) {
            LogUtils.LogError(decodeString((byte) 0, -42, 453588013, -503366696, (short) 117).intern(),
                    decodeString((byte) 0, -22, 453587999, -503366681, (short) 16).intern(), e);
        }
        callback.accept(obj);
    }

    // Decodes a string constant as running char deltas read backwards from the tables.
    public static String decodeString(byte first, int length, int y, int x, short a) {
        StringBuilder str2 = new StringBuilder();
        int count = length + keyShift;
        boolean fromTable = count == -1;
        if (fromTable) {
            if (byteTable != null) {
                count = (byte) (byteTable[keyBase + x] + keyShift);
            } else {
                count = (short) (shortTable[keyBase + x] + keyShift);
            }
        }
        if (count > 0) {
            int index = x + count - 2 + keyBase + (fromTable ? 1 : 0);
            char c = (char) (y + seedA);
            str2.append(c);
            for (int len = 1; len < count; len++) {
                short step;
                if (byteTable != null) {
                    step = (byte) (byteTable[index] + a);
                } else {
                    step = (short) (shortTable[index] + a);
                }
                index--;
                c += step ^ first;
                str2.append(c);
            }
        }
        return str2.toString();
    }
}
