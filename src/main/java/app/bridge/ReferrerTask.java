/*
 * A SafeRunnable that, when its referrer is non-null, puts the raw referrer and its parsed
 * parameters into one map. It sends that map to the ReportSink under a decoded event name and then
 * clears the stored referrer. decodeString makes the names by shifting each character, then
 * optionally rotating and reversing the array.
 */
package app.bridge;

import android.content.Context;

import com.soomla.traceback.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

public final class ReferrerTask extends SafeRunnable {
    public String referrer;
    public ReportSink sink;
    public Context context;

    public ReferrerTask(ReferrerStore referrerStore, String string, ReportSink reportSink, Context context) {
        this.referrer = string;
        this.sink = reportSink;
        this.context = context;
    }

    public static int offset = 27;
    public static int lastSlot;
    public static int seed = 1;

    /**
     * Takes the first key2 characters of encoded and shifts each by key1 - offset, wrapping within
     * 16 bits. With key1 134 and offset 27, each character rises by 107. A positive rot then
     * rotates the array left: with key2 8 and rot 6, abcdefgh becomes ghabcdef.
     */
    public static java.lang.String decodeString(boolean flag, int key1, int key2, java.lang.String encoded, int rot) {
        int j;
        int c = 0;
        char[] ch = null;
        if (encoded != null) {
            j = (lastSlot + 41) % 128;
            seed = j;
            ch = encoded.toCharArray();
            if (j % 2 == 0) {
                // forced NullPointerException on this path
                Object none = null;
                none.hashCode();
            }
        }
        char[] data = new char[key2];
        for (int i = 0; i < key2; i++) {
            data[i] = (char)((char)ch[i] + key1);
            data[i] = (char)(data[i] - offset);
        }
        if (rot > 0) {
            j = (lastSlot + 83) % 128;
            seed = j;
            char[] temp = new char[key2];
            System.arraycopy(data, 0, temp, 0, key2);
            System.arraycopy(temp, 0, data, key2 - rot, rot);
            System.arraycopy(temp, rot, data, 0, key2 - rot);
            j = (lastSlot + 19) % 128;
            seed = j;
        }
        // When flag is set, the even-step branch fills buffer from the end of data backward.
        if (flag) {
            char[] buffer = new char[key2];
            while (c < key2) {
                j = (seed + 111) % 128;
                lastSlot = j;
                if (j % 2 != 0) {
                    buffer[c] = data[key2 >> c >>> 1];
                    c += 0;

                } else {
                    buffer[c] = (char)data[key2 -c - 1];
                    c++;
                }
            }
            data = buffer;
        }
        java.lang.String result = new java.lang.String(data);
        j = (seed + 87) % 128;
        lastSlot = j;
        if (j % 2 != 0) {
            Object[] none = null;
            int length = none.length;
        }
        return result;
    }

    @Override
    public final void safeRun() {
        int step = (lastSlot + 81) % 128;
        seed = step;
        if (referrer != null) {
            Map<java.lang.String, java.lang.String> map = new HashMap<>();
            map.put(decodeString(false, 134, 8, "", 6).intern(), this.referrer);
            map.putAll(ReferrerStore.parseParams(this.referrer));
            sink.send(decodeString(true, 134, 2, "", 1).intern(), map, null);
            ReferrerStore.clearReferrer(context);
            step = (lastSlot + 33) % 128;
            seed = step;
        }
    }
}
