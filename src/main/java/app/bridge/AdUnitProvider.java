/*
 * Supplies an AgentBinding for the Unity Ads AdUnitActivity class: bind wraps the given IAgent in
 * an AdapterConnection, while the label, settings and encoding name are rebuilt on each call from
 * slices of encodedChars through decodeString. Every method also updates the shared static
 * counters stateCounter and stateToggle, and getLabel picks its slice from their current values,
 * so call order changes its result.
 */
package app.bridge;

import com.soomla.traceback.IAgent;
import com.unity3d.ads.adunit.AdUnitActivity;
import app.bridge.ShiftStringDecoder;

public final class AdUnitProvider implements AgentBinding {

    /**
     * Each update sets one counter from the other plus a constant, modulo 128, so both stay in
     * 0..127.
     */
    public static int stateCounter = 0;
    public static int stateToggle = 1;

    public static char[] encodedChars = {};

    public static long xorKey = -1101212860737082334L;

    // XOR-decodes a slice of encodedChars with a position-dependent key.
    public static String decodeString(int offset, char key, int length) {
        int i = 0;
        char[] out = new char[length];
        while (i < length) {
            stateCounter = (stateToggle + 117) % 128;
            // Character i is encodedChars[offset + i] XORed with the low 16 bits of xorKey * i and
            // with key, so at i = 0 only key applies. offset + length must not exceed
            // encodedChars.length.
            out[i] = (char) (encodedChars[offset + i] ^ (xorKey * i) ^ key);
            i++;
        }
        String s = new String(out);
        stateCounter = (stateToggle + 21) % 128;
        if (stateCounter % 2 != 0) {
            int j = ((Object[]) null).length;
        }
        return s;
    }

    @Override
    public final AdapterInstance bind(IAgent agent) {
        AgentAdapters.AdapterConnection adapterConnection = new AgentAdapters.AdapterConnection(decodeString(62, (char) 0, 11).intern(), agent);
        stateToggle = (stateCounter + 13) % 128;
        return adapterConnection;
    }

    @Override
    public final Class getTargetClass() {
        stateToggle = (stateCounter + 59) % 128;
        Class<AdUnitActivity> cls = AdUnitActivity.class;
        stateCounter = (stateToggle + 67) % 128;
        return cls;
    }

    @Override
    public final String getLabel() {
        String str;
        // With stateToggle at its initial 1, stateCounter becomes 76, which is even, so the 8-char
        // slice at offset 73 is used. An odd value picks the 99-char slice at 23.
        stateCounter = (stateToggle + 75) % 128;
        if (stateCounter % 2 != 0) {
            str = decodeString(23, '\u7476', 99);
        } else {
            str = decodeString(73, '\u7476', 8);
        }
        return str.intern();
    }

    @Override
    public final ShiftStringDecoder getSettings() {
        // The second argument uses key 0, so only the xorKey * i term changes its characters.
        ShiftStringDecoder settings = new ShiftStringDecoder(decodeString(37, '\u8d31', 22).intern(), decodeString(59, (char) 0, 3).intern());
        stateToggle = (stateCounter + 117) % 128;
        if (stateToggle % 2 != 0) {
            return settings;
        }
        int i = ((Object[]) null).length;
        return settings;
    }

    @Override
    public final String getEncodingName() {
        stateToggle = (stateCounter + 37) % 128;
        String value = decodeString(0, '\u1e13', 37).intern();
        stateToggle = (stateCounter + 57) % 128;
        return value;
    }
}
