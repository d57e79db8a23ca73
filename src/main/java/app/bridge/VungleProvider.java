/*
 * An AgentBinding that ties an IAgent to VungleApiClient. bind wraps the agent in a
 * VungleAdapters.VungleInstance, and the label, settings pair and encoding name are decoded at
 * call time from slices of the static array. decrypt reads length characters of array starting at
 * start and XORs each one with index * keyLong and key. Every public method also updates the
 * static stateCounter and stateSeed mod 128.
 */
package app.bridge;

import com.soomla.traceback.IAgent;
import com.vungle.warren.VungleApiClient;

public final class VungleProvider implements AgentBinding {
    public static int stateCounter;
    public static int stateSeed = 1;
    public static char[] array = new char[0];
    public static long keyLong = 6551544238425629513L;


    /**
     * start + length must not exceed array.length, or an ArrayIndexOutOfBoundsException is thrown.
     * The result has exactly length characters, and a length of 0 returns an empty string.
     */
    public static String decrypt(int start, char key, int length) {
        char[] buffer = new char[length];
        int index = 0;
        while (index < length) {
            int step = stateCounter + 51;
            stateSeed = step % 128;
            // index * keyLong is computed as a long and then cut to 16 bits, so at index 0 the
            // character is XORed with key alone.
            buffer[index] = (char) (int) (array[start + index] ^ index * keyLong ^ key);
            index++;
            step = stateCounter + 21;
            stateSeed = step % 128;
        }
        String res = new String(buffer);
        return res;
    }

    @Override
    public final AdapterInstance bind(IAgent iAgent) {
        // intern lets every call share one instance of the decoded name passed to the instance.
        AdapterInstance run = new VungleAdapters.VungleInstance(decrypt(58, (char) 10897, 11).intern(), iAgent);
        int step = stateSeed + 67;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            // always throws
            int trap = 91 / 0;
        }
        return run;
    }

    @Override
    public final Class getTargetClass() {
        int step = stateSeed + 123;
        stateCounter = step % 128;
        Class cls = VungleApiClient.class;
        int next = stateCounter + 41;
        stateSeed = next % 128;
        return cls;
    }

    @Override
    public final String getLabel() {
        int step = stateSeed + 37;
        stateCounter = step % 128;
        String label = decrypt(69, (char) 0, 6).intern();
        int next = stateCounter + 39;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            // always throws
            int trap = ((Object[]) null).length;
        }
        return label;
    }

    @Override
    public final ShiftStringDecoder getSettings() {
        // The two slices come from different parts of array, each decoded with its own key, and
        // become the settings pair.
        ShiftStringDecoder mediationSettings = new ShiftStringDecoder(decrypt(33, (char) 58718, 22).intern(), decrypt(55, (char) 40948, 3).intern());
        int step = stateCounter + 111;
        stateSeed = step % 128;
        if (step % 2 == 0) {
            // always throws
            ((VungleProvider) null).superHashCode();
        }
        return mediationSettings;
    }

    @Override
    public final String getEncodingName() {
        int step = stateCounter + 53;
        stateSeed = step % 128;
        String name = decrypt(0, (char) 3388, 33).intern();
        int next = stateCounter + 117;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            // always throws
            int trap = 68 / 0;
        }
        return name;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
