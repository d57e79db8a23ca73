package app.bridge;

import com.soomla.traceback.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListSender {
    public static int stateMarker = 1;
    public static int sideCounter;
    public static char[] keyChars = {};
    public static long keyLong = 1499009399145144601L;

    public static void sendList(List<String> list, EventDispatcher dispatcher) {
        try {
            String eventName = decodeString(104, '\u0000', 11).intern();
            if (list != null) {
                if (list.size() > 0) {
                    int i = (stateMarker + 5) % 128;
                    sideCounter = i;
                    dispatcher.track(eventName, toJsonPayload(list));
                    int i2 = (stateMarker + 23) % 128;
                    sideCounter = i2;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(0, '\uaabd', 23).intern(), decodeString(115, '\u8fe4', 20).intern() + list, e, true);
        }
    }

    // Decodes a slice of keyChars using the index-dependent key and the given seed.
    public static String decodeString(int offset, char seed, int length) {
        int i = (stateMarker + 29) % 128;
        sideCounter = i;
        int i2 = i % 2;
        char[] chars = new char[length];
        for (int idx = 0; idx < length; idx++) {
            chars[idx] = (char) (keyChars[offset + idx] ^ (idx * keyLong) ^ seed);
            int m = (stateMarker + 101) % 128;
            sideCounter = m;
            int r = m % 2;
        }
        return new String(chars);
    }

    public static JSONObject toJsonPayload(List<String> list) {
        JSONObject payload = new JSONObject();
        if (list != null) {
            if (list.size() != 0) {
                JSONArray arr = new JSONArray();
                Iterator<String> it = list.iterator();
                int i = (sideCounter + 35) % 128;
                stateMarker = i;
                int i2 = i % 2;
                while (it.hasNext()) {
                    int m = (stateMarker + 91) % 128;
                    sideCounter = m;
                    String item = it.next();
                    if (m % 2 != 0) {
                        arr.put(item);
                        // Always throws ArithmeticException on this branch.
                        int h = 99 / 0;
                    } else {
                        arr.put(item);
                    }
                }
                try {
                    payload.put(decodeString(135, '\u45b5', 4).intern(), arr);
                } catch (JSONException e) {
                    LogUtils.ExtLogError(decodeString(0, '\uaabd', 23).intern(), decodeString(139, '\u0000', 19).intern() + e.getLocalizedMessage());
                }
                return payload;
            }
        }
        return payload;
    }

    public static void sendFilteredList(List<String> list, EventDispatcher dispatcher) {
        try {
            List<String> filtered = new ArrayList<>();
            Iterator<String> it = list.iterator();
            int i = (sideCounter + 89) % 128;
            stateMarker = i;
            int i2 = i % 2;
            while (it.hasNext()) {
                String item = it.next();
                // Entries longer than 50 characters are skipped and reported.
                if (item.length() > 50) {
                    LogUtils.ExtLogError(decodeString(0, '\uaabd', 23).intern(), decodeString(23, '\u0000', 17).intern() + item + decodeString(40, '\u0000', 38).intern());
                } else {
                    filtered.add(item);
                }
            }
            String eventName = decodeString(78, '\u0000', 8).intern();
            if (filtered.size() > 0) {
                int i3 = (sideCounter + 67) % 128;
                stateMarker = i3;
                int i4 = i3 % 2;
                if (i4 != 0) {
                    dispatcher.track(eventName, toJsonPayload(filtered));
                    return;
                }
                dispatcher.track(eventName, toJsonPayload(filtered));
                // Throws NullPointerException, which is logged below.
                Object obj = null;
                obj.hashCode();
            }
        } catch (Exception e) {
            ErrorLogger.logErrorWithStack(decodeString(0, '\uaabd', 23).intern(), decodeString(86, '\u0000', 18).intern() + list, e, true);
        }
    }
}
