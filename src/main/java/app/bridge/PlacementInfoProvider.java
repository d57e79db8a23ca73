/*
 * Binds an `IAgent` to the HyprMX `PlacementType` class. `bind` wraps the agent in an
 * `AgentHandler` registered under a decoded name. The label, the settings pair and the encoding
 * name are also produced by `decodeString`, which shifts, rotates and optionally reverses a char
 * array. Static counters are advanced on each call and shared with the decoder.
 */
package app.bridge;

import com.hyprmx.android.sdk.placement.PlacementType;
import com.soomla.traceback.IAgent;

public final class PlacementInfoProvider implements AgentBinding {

    @Override
    public final AdapterInstance bind(IAgent agent) {
        // The handler keeps both the decoded name and the agent, so the agent is reached only
        // through this returned instance.
        Handlers.AgentHandler handler = new Handlers.AgentHandler(decodeString(false, 150, 8, "", 1).intern(), agent);
        int state = nextState + 35;
        lastState = state % 128;
        if (state % 2 != 0) {
            ((PlacementInfoProvider) null).superHashCode();
        }
        return handler;
    }

    @Override
    public final Class getTargetClass() {
        int state = nextState + 21;
        lastState = state % 128;
        Class<PlacementType> type = PlacementType.class;
        state = nextState + 107;
        lastState = state % 128;
        return type;
    }

    @Override
    public final String getLabel() {
        int state = nextState + 85;
        lastState = state % 128;
        String label = decodeString(false, 161, 6, "", 3).intern();
        state = lastState + 71;
        nextState = state % 128;
        return label;
    }

    @Override
    public final ShiftStringDecoder getSettings() {
        // Builds the settings pair from two decoded strings; the first one is also reversed.
        ShiftStringDecoder pair = new ShiftStringDecoder(decodeString(true, 149, 20, "", 6).intern(), decodeString(false, 95, 3, "", 1).intern());
        int state = lastState + 89;
        nextState = state % 128;
        if (state % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return pair;
    }

    @Override
    public final String getEncodingName() {
        int state = nextState + 105;
        lastState = state % 128;
        // The counter's parity picks which of two decoded names is returned, so successive calls
        // can give different results.
        String val = state % 2 != 0 ? decodeString(true, 1491, 74, "", 84).intern() : decodeString(false, 147, 46, "", 28).intern();
        return val;
    }

    /**
     * Shifts each char by `shift - defaultShift`, rotates the result left by `rotation`, and
     * reverses it when `reverse` is true. For example, length 5 with rotation 2 turns "abcde" into
     * "cdeab", and reversing then gives "baedc".
     */
    public static String decodeString(boolean reverse, int shift, int length, String source, int rotation) {
        char[] encoded = source != null ? source.toCharArray() : null;

        char[] decoded = new char[length];
        int i = 0;
        while (i < length) {
            int state = lastState + 91;
            nextState = state % 128;
            decoded[i] = (char) (encoded[i] + shift);
            decoded[i] -= defaultShift;
            ++i;
        }

        // rotate left by the given number of positions
        if (rotation > 0) {
            int state = nextState + 21;
            lastState = state % 128;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // The first `rotation` chars move to the tail and the remaining `split` chars move to
            // the front. A copy is needed because both array copies read the original order.
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
        }

        if (reverse) {
            int state = nextState + 21;
            lastState = state % 128;
            char[] reversed = new char[length];
            int j = 0;
            while (j < length) {
                reversed[j] = decoded[length - j - 1];
                ++j;
            }

            decoded = reversed;
        }

        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Subtracted from every shifted char, so the net shift is `shift - 48`.
     */
    public static int defaultShift = 48;

    public static int lastState;

    public static int nextState = 1;
}
