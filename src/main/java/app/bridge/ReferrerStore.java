/*
 * Keeps an install referrer string in SharedPreferences. saveFromIntent copies it from an Intent
 * extra only when nothing is stored yet. start reads it back and posts a ReferrerTask to the main
 * thread, which reports it and then calls clearReferrer. Preference keys and separators come from
 * decode, which runs int pairs through BlockCipher. The static counters seed and lastIndex are
 * stepped modulo 128 throughout and shared without locking.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.soomla.traceback.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class ReferrerStore implements AttributionInitializer {

    public static int lastIndex;
    public static int seed = 1;

    /**
     * Each int carries two 16-bit characters, high half first. Every pair of ints forms a
     * 4-character block that BlockCipher processes in place. The first length characters of the
     * result are returned. For example, 4 ints give 8 characters and length 5 keeps 5 of them. The
     * array length must be even, and length must not exceed twice the array length.
     */
    public static java.lang.String decode(int[] array, int length) {
        int step = (seed + 103) % 128;
        lastIndex = step;
        char[] buffer = new char[4];
        char[] content = new char[array.length << 1];
        // The cipher receives a clone, so the static keyTable itself is never passed to it.
        int[] keyCopy = keyTable.clone();
        step = (seed + 83) % 128;
        lastIndex = step;
        int i = 0;
        while (i < array.length) {
            buffer[0] = (char)(array[i] >> 16);
            buffer[1] = (char)array[i];
            buffer[2] = (char)(array[i + 1] >> 16);
            buffer[3] = (char)array[i + 1];
            BlockCipher.processBlock(buffer, keyCopy, false);
            int idx = i << 1;
            content[idx] = buffer[0];
            content[idx + 1] = buffer[1];
            content[idx + 2] = buffer[2];
            content[idx + 3] = buffer[3];
            i += 2;
        }
        return new java.lang.String(content, 0, length);
    }

    public static int[] keyTable = {};

    /**
     * Writing null through SharedPreferences.Editor.putString removes the entry. apply then saves
     * the change asynchronously.
     */
    public static void clearReferrer(Context context) {
        int step = (seed + 61) % 128;
        lastIndex = step;
        SharedPreferences.Editor editor;
        java.lang.String key;
        // The key is chosen by the counter's parity, and the two branches decode to different
        // lengths (8 or 1).
        if (step % 2 == 0) {
            editor = UrlUtils.getPreferences(context).edit();
            key = ReferrerStore.decode(new int[]{}, 8);
        } else {
            editor = UrlUtils.getPreferences(context).edit();
            key = ReferrerStore.decode(new int[]{}, 1);
        }
        editor.putString(key.intern(), null).apply();
        step = (seed + 53) % 128;
        lastIndex = step;
        if (step % 2 != 0) {
            // an odd step ends in a forced ArithmeticException
            int trap = 74 / 0;
        }
    }

    /**
     * The parsing itself is done by parseMap.
     */
    public static Map parseParams(String params) {
        int step = (lastIndex + 71) % 128;
        seed = step;
        int first = (step % 2 == 0) ? 63 : 59;
        Map<String, String> result = parseMap(params);
        if (first != 59) {
            // forced NullPointerException on this path
            Object none = null;
            none.hashCode();
        }
        return result;
    }

    /**
     * Splits the input on a decoded separator into pairs, then splits each pair again. A pair with
     * no second part throws inside the try and is logged and skipped, so the remaining pairs are
     * still kept. A repeated key keeps the last value put. The input must be non-null, because the
     * first split runs outside any try.
     */
    public static Map<java.lang.String, java.lang.String> parseMap(java.lang.String s) {
        Map<java.lang.String, java.lang.String> result = new HashMap<java.lang.String, java.lang.String>();
        java.lang.String[] pairs = s.split(ReferrerStore.decode(new int[]{}, 1).intern());
        int count = pairs.length;
        int step = (seed + 65) % 128;
        lastIndex = step;
        int i = 0;
        while (i < count) {
            step = (lastIndex + 77) % 128;
            seed = step;

            java.lang.String pair = pairs[i];
            // Counter parity decides whether the first or the second part of a pair becomes the
            // key.
            if (step % 2 != 0) {
                try {
                    java.lang.String[] parts = pair.split(ReferrerStore.decode(new int[]{}, 1).intern());
                    result.put(parts[0], parts[1]);
                } catch (Exception exception) {
                    LogUtils.LogError(ReferrerStore.decode(new int[]{}, 33).intern(),
                            ReferrerStore.decode(new int[]{}, 23).intern()+pair, exception);
                }
            } else {
                try {
                    java.lang.String[] parts = pair.split(ReferrerStore.decode(new int[]{}, 1).intern());
                    result.put(parts[1], parts[0]);
                } catch (Exception exception) {
                    LogUtils.LogError(ReferrerStore.decode(new int[]{}, 33).intern(),
                            ReferrerStore.decode(new int[]{}, 23).intern()+pair, exception);
                }
            }
            ++i;

        }
        return result;
    }

    /**
     * Stores the referrer extra only when no value is saved yet, so the first referrer seen is
     * kept. A null intent or a missing extra leaves preferences unchanged. Any Throwable is logged
     * and not rethrown.
     */
    public static void saveFromIntent(Context context, Intent intent) {
        int step = (seed + 21) % 128;
        lastIndex = step;
        try {
            if (step % 2 != 0) {
                // an odd step faults straight into the error log below
                Object none = null;
                none.hashCode();
            }
            if (intent == null) {
                return;
            }
            step = (seed + 43) % 128;
            lastIndex = step;
            // Counter parity picks which key is checked for an existing value.
            boolean stored = (step % 2 == 0 ? UrlUtils.getPreferences(context).getString(
                    decode(new int[]{}, 8).intern(), null) != null : UrlUtils
                    .getPreferences(context).getString(decode(new int[]{}, 115).intern(), null) != null);
            if (stored) {
                step = (lastIndex + 97) % 128;
                seed = step;
                return;
            }
            java.lang.String string = intent.getStringExtra(decode(new int[]{}, 8).intern());
            if (string == null) {
                return;
            }
            step = (seed + 23) % 128;
            lastIndex = step;
            SharedPreferences.Editor editor = UrlUtils.getPreferences(context).edit();
            editor.putString(decode(new int[]{}, 8).intern(), string).apply();
        } catch (Throwable throwable) {
            LogUtils.LogError(decode(new int[]{},33).intern(),
                    decode(new int[]{},33).intern());
            LogUtils.LogError(decode(new int[]{}, 33).intern(),
                    decode(new int[]{}, 8).intern(), throwable);
        }
    }

    /**
     * The stored value may be null; the posted task then does nothing. The task runs on the main
     * thread through UiThreadPoster.
     */
    @Override
    public final void start(Context context, ReportSink reportSink) {
        String string = UrlUtils.getPreferences(context).getString(
                ReferrerStore.decode(new int[]{}, 8).intern(), null);
        UiThreadPoster.postToMain(new ReferrerTask(this, string, reportSink, context));
        int step = (lastIndex + 31) % 128;
        seed = step;
    }
}
