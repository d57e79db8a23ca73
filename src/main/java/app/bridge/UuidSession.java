/*
 * Builds a per-instance session id from a decoded prefix plus a random UUID with a decoded
 * substring removed, and reads a stored id from the inherited JSON store, falling back to that
 * session id. The static counters stateIndex and stateCounter are shared by getStoredId and
 * decode. Each call advances them modulo 128 and branches on their parity.
 */
package app.bridge;

import java.util.UUID;

public final class UuidSession extends JsonStore {
    public static int stateCounter;
    public static int stateIndex = 1;
    public static int keyInt = -1968230805;
    public static char keyChar = 0;
    public static long keyLong = 0L;
    public final String sessionId = decode(-1358985508, '\u1155', "", "", "").intern() + UUID.randomUUID().toString().replace(decode(-322263817, '\u9536', "", "", "").intern(), "");

    /**
     * initialize runs after the field initializers, so sessionId is already set when the store is
     * configured.
     */
    public UuidSession(StoreConfig config) {
        initialize(config);
    }

    public final String getStoredId() {
        int i = stateIndex + 89;
        stateCounter = i % 128;
        String result;
        if (i % 2 == 0) {
            // optString returns sessionId when the decoded key is absent, so a store without that
            // entry reports this instance's random id.
            result = getJson().optString(decode(243202871, '\u845a', "", "", "").intern(), sessionId);
        } else {
            result = getJson().optString(decode(243202871, '\u845a', "", "", "").intern(), sessionId);
            // Always throws ArithmeticException on this branch.
            int zero = 7 / 0;
        }
        // Each counter is derived from the other. Starting from stateIndex 1, i is 90,
        // stateCounter becomes 90, i1 is 163, stateIndex becomes 35, and the odd i1 returns
        // result.
        int i1 = stateCounter + 73;
        stateIndex = i1 % 128;
        if (i1 % 2 != 0) {
            return result;
        }
        // Always throws NullPointerException on this branch.
        Object[] nullArray2 = null;
        int len2 = nullArray2.length;
        return result;
    }

    // Decodes the encoded text with a key mixed from keyText and shiftText.
    public static String decode(int keyInt1, char keyChar1, String encoded, String keyText, String shiftText) {
        int i = stateCounter + 77;
        stateIndex = i % 128;
        char[] shiftChars;
        if (i % 2 == 0) {
            Object[] nullArray = null;
            int nullLen = nullArray.length;
            shiftChars = shiftText != null ? shiftText.toCharArray() : null;
        } else {
            shiftChars = shiftText != null ? shiftText.toCharArray() : null;
        }
        char[] keyChars = null;
        if (keyText != null) {
            int i2 = stateIndex + 99;
            stateCounter = i2 % 128;
            keyChars = keyText.toCharArray();
        }
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // keyText and shiftText must be non-null here. keyText needs at least one char and
        // shiftText at least three, because of the writes just below.
        char[] m2 = keyChars.clone();
        char[] m3 = shiftChars.clone();
        m2[0] = (char) (keyChar1 ^ m2[0]);
        m3[2] += (char) keyInt1;
        int len = encodedChars.length;
        char[] result = new char[len];
        int idx = 0;
        // The parity of step sets the stride. An odd step fills one char and moves on by one. An
        // even step moves on by 47, and skipped positions stay zero chars.
        while (idx < len) {
            int step = stateCounter + 105;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                ArrayMixer.mix(m2, m3, idx);
                // The key index (idx + 3) % 4 means m2 needs at least four entries.
                result[idx] = (char) (encodedChars[idx] ^ m2[(idx + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
                idx++;
                continue;
            }
            ArrayMixer.mix(m2, m3, idx);
            result[idx] = (char) ((encodedChars[idx] ^ m2[idx * 5 * 3] | keyLong) ^ keyInt | keyChar);
            idx += 47;
        }
        return new String(result);
    }
}
