package app.bridge;

import com.soomla.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

// Builds a JSON event payload and hands it to the tracker.
public final class EventReporter {
    public static char keyChar = (char)0x0006;
    public static int counter;
    public static char[] keyTable = {};

    public static String decode(int len, String s, byte key) {
        boolean isStr = s != null;
        char[] chars = isStr ? s.toCharArray() : null;
        char[] keyChars =  EventReporter.keyTable;
        char keyVal = EventReporter.keyChar;
        char[] result = new char[len];

        if (!(len % 2 == 0)) {
            result[--len] = (char) (chars[len] - key);
            if (!(len > 1)) { return new String(result); }
        } else {
            if (!(len > 1)) { return new String(result); }
        }
        for (int idx = 0; idx < len; idx += 2) {
            char c0 = chars[idx];
            char c1 = chars[idx + 1];

            if (c0 == c1) {
                result[idx]     = (char) (c0 - key);
                result[idx + 1] = (char) (c1 - key);
            } else {
                int hi0  = IntMath.quotient(c0, keyVal),  lo0  = IntMath.remainder(c0, keyVal);
                int hi1  = IntMath.quotient(c1, keyVal),  lo1  = IntMath.remainder(c1, keyVal);

                if (lo0 == lo1) {
                    int hi0a = IntMath.previousIndex(hi0, keyVal);
                    int hi1a = IntMath.previousIndex(hi1, keyVal);
                    int ci0  = IntMath.scaleAdd(hi0a, lo0, keyVal);
                    int ci1  = IntMath.scaleAdd(hi1a, lo1, keyVal);
                    result[idx]     = keyChars[ci0];
                    result[idx + 1] = keyChars[ci1];
                } else if (hi0 == hi1) {
                    int lo0a = IntMath.previousIndex(lo0, keyVal);
                    int lo1a = IntMath.previousIndex(lo1, keyVal);
                    int ci0  = IntMath.scaleAdd(hi0, lo0a, keyVal);
                    int ci1  = IntMath.scaleAdd(hi1, lo1a, keyVal);
                    result[idx]     = keyChars[ci0];
                    result[idx + 1] = keyChars[ci1];
                } else {
                    int ci0 = IntMath.scaleAdd(hi0, lo1, keyVal);
                    int ci1 = IntMath.scaleAdd(hi1, lo0, keyVal);
                    result[idx]     = keyChars[ci0];
                    result[idx + 1] = keyChars[ci1];
                }
            }
        }
        return new String(result);
    }

    public static void reportEvent(String slot, double value, String placement, TrackerSetup tracker) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(EventReporter.decode(4, "", (byte) 14).intern(), slot);
            payload.put(EventReporter.decode(5, "", (byte) 15).intern(), value);
            payload.put(EventReporter.decode(4, "", (byte) 99).intern(), placement);
            tracker.track(EventReporter.decode(13, "", (byte) 62).intern(), payload);
        } catch (JSONException e) {
            LogUtils.LogError(EventReporter.decode(22, "", (byte) 44).intern(),
                    EventReporter.decode(23, "", (byte) 116).intern(), e);
            return;
        }
        int step = counter + 33;
        if (step % 2 == 0) {
            int zero = 28 / 0;
        }
    }
}
