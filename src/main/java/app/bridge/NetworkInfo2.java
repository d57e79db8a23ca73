/*
 * Holds shared static counters, a string decoder and a cached lookup of one stored preference
 * value. decodeString shifts every character by an offset, subtracts charOffset, and can then
 * rotate and reverse the result. readStoredValue uses it to get class names, a preferences file
 * name and a key. The static initializer calls initSeed before anything else in the class can
 * decode, because every decoded character depends on charOffset. Results are kept in static
 * fields, so the class probe runs at most once per process.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

public final class NetworkInfo2 {
    // Subtracted from every character by decodeString
    public static int charOffset;
    /**
     * Updated by decodeString for each character and read by readStoredValue; all callers share
     * it.
     */
    public static int stepCounter;
    /**
     * Stays null until a preference read returns a value, so a missing key makes each later call
     * read the preferences again.
     */
    public static String cachedPrefValue;
    /**
     * Result of the class probe; set once to a decoded value and never cleared.
     */
    public static String cachedRefValue;
    public static int stepState;

    static {
        stepState = 1;
        initSeed();
        cachedPrefValue = null;
        cachedRefValue = null;
        int i = stepCounter + 91;
        stepState = i % 128;
        if (i % 2 == 0) {
            int trap = 51 / 0;
        }
    }

    // Shifts every character, optionally rotates the result left and optionally reverses it
    public static String decodeString(boolean shouldReverse, int offset, int length, String enc, int shiftConst) {
        Object value = enc;
        if (enc != null) {
            int i = stepCounter + 69;
            stepState = i % 128;
            value = enc.toCharArray();
            if (i % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
        }
        char[] decoded = (char[]) value;
        char[] b = new char[length];
        // For example, an encoded char 100 with offset 5 becomes 105, then 36 after charOffset 69
        // is subtracted.
        for (int i = 0; i < length; i++) {
            int step = stepState + 27;
            stepCounter = step % 128;
            b[i] = (char) (decoded[i] + offset);
            b[i] -= charOffset;
        }
        // Rotates left by shiftConst, which must not exceed length: with length 5 and shiftConst
        // 2, firstItemIndex is 3, so abcde becomes cdeab.
        if (shiftConst > 0) {
            char[] swap = new char[length];
            System.arraycopy(b, 0, swap, 0, length);
            int firstItemIndex = length - shiftConst;
            System.arraycopy(swap, 0, b, firstItemIndex, shiftConst);
            System.arraycopy(swap, shiftConst, b, 0, firstItemIndex);
        }
        // Reverses the whole array after any rotation, so cdeab would become baedc.
        if (shouldReverse) {
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = b[(length - i) - 1];
                int step = stepState + 27;
                stepCounter = step % 128;
            }
            b = result;
        }
        return new String(b);
    }

    public static String readStoredValue(Context context) {
        int i = stepCounter + 51;
        stepState = i % 128;
        if (cachedPrefValue == null) {
            if (cachedRefValue == null) {
                int i2 = stepCounter + 61;
                stepState = i2 % 128;
                try {
                    String value;
                    // The parity of the shared counter decides which class is probed; the else
                    // branch stores the same decoded value that the check below compares against.
                    if (i2 % 2 == 0) {
                        Class.forName(decodeString(true, 2382, 30, "", 2).intern());
                        value = decodeString(true, 6328, 4, "", 5);
                    } else {
                        Class.forName(decodeString(false, 165, 25, "", 5).intern());
                        value = decodeString(true, 181, 4, "", 2);
                    }
                    cachedRefValue = value.intern();
                } catch (Throwable e) {
                    // Class lookup failed: fall back to the default value
                    cachedRefValue = decodeString(true, 173, 5, "", 2).intern();
                }
            }
            // Preferences are read only when the probe result equals this value; otherwise
            // cachedPrefValue stays null and null is returned.
            boolean matches = cachedRefValue.equals(decodeString(true, 181, 4, "", 2).intern());
            if (matches) {
                String ps = decodeString(false, 173, 8, "", 8).intern();
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences prefs = context.getSharedPreferences(ps, 0);
                String pk = decodeString(false, 178, 4, "", 3).intern();
                cachedPrefValue = prefs.getString(pk, null);
            }
        }
        return cachedPrefValue;
    }

    public static void initSeed() {
        charOffset = 69;
    }
}
