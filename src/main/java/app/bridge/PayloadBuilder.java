package app.bridge;

import android.content.Context;

import com.soomla.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object holding the app package's install and update times, flags derived from a
 * LogConfig and a caller-supplied identifier, with every key produced by decodeString from the
 * shared character table. buildPayload reads the times, adds each entry only when its condition
 * holds, then lets the reporter add device data and merges two maps from DeviceInfo. The static
 * cursor and seed fields are mutable state shared by both methods, so each call shifts which
 * branch later key choices take.
 */
public final class PayloadBuilder {
    public static int cursor;
    public static int seed = 1;
    public static char[] lookupTable = new char[0];
    public static long xorKey = 6928895850890530525L;

    /**
     * Each output char is lookupTable[offset + i] XOR (i * xorKey) XOR keyChar, cut to 16 bits;
     * the table must hold at least offset + length chars, or indexing throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(int offset, char keyChar, int length) {
        seed = (cursor + 115) % 128;
        if ((seed % 2 != 0 ? 21 : '6') != 21) {
            // parity result is unused
        }

        char[] tempChars = new char[length];
        // Runs while i < length, so a length of 0 returns an empty string.
        for (int i = 0; (i < length ? (char) 0 : (char) 1) != 1; i++) {
            long index = i * xorKey;
            int value = lookupTable[i + offset];
            tempChars[i] = (char) (int) (value ^ index ^ keyChar);
        }
        String result = new String(tempChars);
        cursor = (seed + 83) % 128;
        if ((cursor % 2 == 0 ? ')' : '\n') != 10) {
            // parity result is unused
        }

        return result;
    }

    public static JSONObject buildPayload(
            String uuid,
            Reporter2 reporter,
            DeviceInfo info,
            PackageTimes times,
            Context context,
            boolean highPriority,
            LogConfig logConfig
    ) {
        JSONObject map = new JSONObject();
        // Both times are looked up by this context's package name; a value of zero or less leaves
        // its key out.
        long installTime = times.getFirstInstallTime(context.getPackageName());
        long updateTime = times.getLastUpdateTime(context.getPackageName());

        try {
            if (installTime > 0) {
                map.put(decodeString(0, '\000', 3).intern(), installTime);
            }
            if (updateTime > 0) {
                map.put(decodeString(3, '\000', 3).intern(), updateTime);
            }
            if (highPriority) {
                map.put(decodeString(6, (char) 37435, 2).intern(), true);
            }

            // True only when debug logging is enabled.
            if ((logConfig.isDebugEnabled() ? 19 : 22) != 22) {
                cursor = (seed + 103) % 128;
                String key;
                // The key offset follows cursor's parity: with seed at 1, cursor becomes 104,
                // which is even, so offset 8 is used.
                if (cursor % 2 != 0) {
                    key = decodeString(106, (char) 46531, 4).intern();
                } else {
                    key = decodeString(8, (char) 46531, 5).intern();
                }
                map.put(key, true);
            }

            // True only when logging is disabled, which records false.
            if ((!logConfig.isLoggingEnabled() ? 'Z' : 19) != 19) {
                cursor = (seed + 89) % 128;
                String key = (cursor % 2 != 0
                        ? decodeString(0, (char) 53084, 5).intern()
                        : decodeString(13, (char) 53084, 5).intern());
                map.put(key, false);
            }

            // True only when upload is disabled.
            if ((!logConfig.isUploadEnabled() ? 20 : 22) != 22) {
                map.put(decodeString(18, (char) 30737, 6).intern(), false);
            }

            // True only when device reporting is disabled.
            if ((!logConfig.isDeviceReportingEnabled() ? 'T' : 24) != 24) {
                seed = (cursor + 21) % 128;
                map.put(decodeString(24, (char) 54060, 5).intern(), false);
            }

            map.put(decodeString(29, (char) 43869, 4).intern(), uuid);
        } catch (JSONException e) {
            LogUtils.LogError(
                    decodeString(33, (char) 62523, 30).intern(),
                    decodeString(63, '\000', 51).intern(),
                    e
            );
        }

        // '@' is 64 and '*' is 42, so the reporter runs only when device reporting is enabled.
        if ((logConfig.isDeviceReportingEnabled() ? '@' : '*') != 42) {
            reporter.addDeviceData(context, map);
        }

        // The two DeviceInfo maps are merged after the reporter's data, in this order.
        JsonMerger.merge(map, info.buildJsonMap());
        JsonMerger.merge(map, info.buildStringMap());
        seed = (cursor + 37) % 128;
        if (seed % 2 == 0) {
            Object dummy = null;
            dummy.hashCode();
        }

        return map;
    }
}
