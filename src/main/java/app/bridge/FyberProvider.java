/*
 * An AgentBinding that ties an IAgent to the Fyber class. bind wraps the agent in a
 * RewardsMediationBridge, and the label, settings pair and encoding name are rebuilt at call time
 * by decrypt. decrypt XORs each data character with a rolling key taken from two working arrays
 * mixed by ArrayMixer.mix, together with the static keyLong, keyInt and keyChar. Every public
 * method also updates the shared static state and stateSeed counters mod 128.
 */
package app.bridge;

import com.fyber.Fyber;
import com.soomla.traceback.IAgent;

public final class FyberProvider implements AgentBinding {
    
    public static char keyChar;
    
    public static long keyLong;
    public static int keyInt = 1227605280;
    public static int stateSeed = 1;public static int state;

    
    /**
     * str2 and str supply the two key arrays and str3 supplies the data. c is XORed into the first
     * character of the first array, and i is added to the third character of the second array. The
     * first array needs at least four characters and the second at least three.
     */
    public static String decrypt(String str, String str2, char c, String str3, int i) {
        int step = stateSeed + 7;
        state = step % 128;
        if (step % 2 != 0) {
            // always throws
            int trap = ((Object[]) null).length;
        }
        char[] data = str3 != null ? str3.toCharArray() : null;
        char[] charArray = null;
        if (str2 != null) {
            charArray = str2.toCharArray();
            int next = state + 31;
            stateSeed = next % 128;
        }
        char[] charArray2 = str != null ? str.toCharArray() : null;
        char[] cArr2 = charArray.clone();
        char[] cArr3 = charArray2.clone();
        cArr2[0] = (char) (c ^ cArr2[0]);
        cArr3[2] += (char) i;
        int length = data.length;
        char[] cArr4 = new char[length];
        // ArrayMixer.mix changes the key arrays before each character, so each output character
        // depends on every earlier mixing step. Slot (index + 3) % 4 of the first array supplies
        // the character key.
        for (int index = 0; index < length; index++) {
            ArrayMixer.mix(cArr2, cArr3, index);
            // The XOR is computed as a long, and the char cast keeps only the low 16 bits.
            cArr4[index] = (char) (int) (data[index] ^ cArr2[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(cArr4);
    }

    @Override
    public final AdapterInstance bind(IAgent iAgent) {
        // intern lets every call share one instance of the decoded name passed to the bridge.
        RewardsMediationBridge bridge = new RewardsMediationBridge(decrypt("", "", '\u542f', "", 1840818651).intern(), iAgent);
        int step = stateSeed + 61;
        state = step % 128;
        return bridge;
    }

    @Override
    public final Class getTargetClass() {
        int step = stateSeed + 123;
        state = step % 128;
        if (step % 2 != 0) {
            // always throws
            int trap = ((Object[]) null).length;
        }
        int next = state + 119;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            // always throws
            int trap = ((Object[]) null).length;
        }
        return Fyber.class;
    }

    @Override
    public final String getLabel() {
        int step = state + 27;
        stateSeed = step % 128;
        String label = decrypt("", "", '\u542f', "", 1840818651).intern();
        if (step % 2 == 0) {
            // always throws
            int trap = 34 / 0;
        }
        return label;
    }

    @Override
    public final ShiftStringDecoder getSettings() {
        // The settings pair is built from two separately decrypted strings, which are the first
        // and second constructor arguments.
        ShiftStringDecoder settings = new ShiftStringDecoder(decrypt("", "", '\ufb50', "", 0).intern(), decrypt("", "", '\u2e7f', "", -590976736).intern());
        int step = stateSeed + 75;
        state = step % 128;
        if (step % 2 == 0) {
            return settings;
        }
        // always throws
        ((FyberProvider) null).superHashCode();
        return settings;
    }

    @Override
    public final String getEncodingName() {
        int step = stateSeed + 29;
        state = step % 128;
        String name = decrypt("", "", '\u0a17', "", 778239334).intern();
        int next = state + 87;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            // always throws
            int trap = 60 / 0;
        }
        return name;
    }

    /**
     * Private helper that exposes Object.hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
