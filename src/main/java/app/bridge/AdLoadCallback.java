/*
 * Receives AdStore load results and sends each stored JSONObject back through
 * AdEventReporter2.dispatch under a single event name built by decodeString. refreshAdCache
 * creates one instance per reload, holding the reporter that started it.
 */
package app.bridge;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AdLoadCallback implements AdStore.AdStoreCallback {
    public AdEventReporter2 reporter;

    public static byte[] byteKeys = {};
    public static int charBase = -1936479364;
    public static int offset = 20;

    public static short[] shortKeys;

    public static int baseIndex = 318173288;

    /**
     * The first char is baseDelta + charBase, and each later char adds (table entry + shortSeed)
     * XOR byteSeed to the previous one, walking the table backwards. The length is keyOffset +
     * offset, or is read from the table when that sum is -1. A length of zero or less gives an
     * empty string.
     */
    public static String decodeString(byte byteSeed, short shortSeed, int indexShift, int keyOffset,
                                      int baseDelta) {
        StringBuilder builder = new StringBuilder();

        int length = keyOffset + offset;
        boolean lengthFromTable = length == -1;
        // the length itself is stored in the key table
        if (lengthFromTable) {
            if (byteKeys == null) {
                length = (short) (shortKeys[baseIndex + indexShift] + offset);
            } else {
                length = (byte) (byteKeys[baseIndex + indexShift] + offset);
            }
        }

        if (length > 0) {
            int index = indexShift + length - 2 + baseIndex + (lengthFromTable ? 1 : 0);
            char current = (char) (baseDelta + charBase);
            builder.append(current);
            for (int n = 1; n < length; n++) {
                short delta;
                if (byteKeys != null) {
                    delta = (byte) (byteKeys[index] + shortSeed);
                } else {
                    delta = (short) (shortKeys[index] + shortSeed);
                }
                index--;
                current += delta ^ byteSeed;
                builder.append(current);
            }
        }

        return builder.toString();
    }

    public AdLoadCallback(AdEventReporter2 reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void onLoaded(Map<String, JSONObject> ads) {
        Iterator<JSONObject> it = ads.values().iterator();

        while (it.hasNext()) {
            JSONObject ad = it.next();
            this.reporter.dispatch(AdLoadCallback.decodeString
                    ((byte) 0, (short) 0, -318173288, -21, 1936479461).intern(), ad);
        }
    }
}
