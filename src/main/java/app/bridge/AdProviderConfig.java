/*
 * Ties an IAgent to the InneractiveAdManager class. getTargetClass names that class, bind wraps
 * the agent in a new InterstitialBridge, and the label, settings and encoding name are strings
 * passed through decode. Each method also steps the shared static counters seed and lastSlot
 * modulo 128.
 */
package app.bridge;

import com.inneractive.api.ads.sdk.InneractiveAdManager;
import com.soomla.traceback.IAgent;

public final class AdProviderConfig implements AgentBinding {
    /**
     * XORed into every decoded character; only its low 16 bits survive the char cast.
     */
    public static long xorKey = 2676556941491654961L;
    public static int lastSlot;
    public static int seed = 1;

    /**
     * The first character acts as a pivot. Each later character at index i is XORed with pivot * i
     * and with xorKey, so the output is one character shorter than the input. For example, a
     * 4-character input yields 3 characters. The input must contain at least one character.
     */
    public static String decode(String encoded) {
        int step = (seed + 7) % 128;
        lastSlot = step;
        if (step % 2 != 0) {
            // an odd step ends in a forced ArithmeticException
            int trap = 63 / 0;
        }
        char[] chars = null;
        if (encoded != null) {
            step = (lastSlot + 95) % 128;
            seed = step;

            chars = encoded.toCharArray();

            step = (seed + 113) % 128;
            lastSlot = step;
        }

        char pivot = chars[0];
        char[] result = new char[chars.length - 1];

        // The ternary only encodes i < chars.length.
        for (int i = 1; (i < chars.length ? 94 : 47) == 94; i++) {
            int idx = i - 1;

            char c = chars[i];
            long mask = xorKey;

            c = (char)(c ^ (pivot * i));
            c = (char)(c ^ mask);

            result[idx] = c;
        }

        return new String(result);
    }

    @Override
    public final Class getTargetClass() {
        int step = (lastSlot + 43) % 128;
        seed = step;

        Class<InneractiveAdManager> target = InneractiveAdManager.class;
        if (step % 2 == 0) {
            Object[] arr = null;
            int len = arr.length;
        }

        return target;
    }

    @Override
    public final String getLabel() {
        int step = (lastSlot + 95) % 128;
        seed = step;

        String result = decode("").intern();

        step = (lastSlot + 125) % 128;
        seed = step;

        if (step % 2 == 0) {
            Object[] arr = null;
            int len = arr.length;
        }

        return result;
    }

    @Override
    public final ShiftStringDecoder getSettings() {
        // Settings are a ShiftStringDecoder built from two separately decoded strings.
        ShiftStringDecoder settings = new ShiftStringDecoder(decode("").intern(), decode("").intern());

        int step = (lastSlot + 39) % 128;
        seed = step;

        return settings;
    }

    @Override
    public final AdapterInstance bind(IAgent agent) {
        // Each call creates a new bridge, named by a decoded string, around the given agent.
        InterstitialBridge bridge = new InterstitialBridge(decode("").intern(), agent);

        int step = (lastSlot + 39) % 128;
        seed = step;

        return bridge;
    }



    @Override
    public final String getEncodingName() {
        int step = (seed + 113) % 128;
        lastSlot = step;

        String result = decode("").intern();

        step = (seed + 37) % 128;
        lastSlot = step;

        return result;
    }
}
