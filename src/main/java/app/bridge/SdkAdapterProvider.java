package app.bridge;

import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.sdk.InMobiSdk;
import com.soomla.traceback.IAgent;

// Agent binding for the InMobi SDK. Returns the listener-aware adapter when
// the interstitial listener API can be loaded, otherwise the plain adapter.
public final class SdkAdapterProvider implements AgentBinding {
    public static int counter;
    public static int stateIndex = 1;
    public static char[] keyTable = {};
    public static long keyMask = 7670568791829279355L;

    public static String decodeString(int l, char c, int length) {
        int step = counter + 37;
        stateIndex = step % 128;
        int i = 0;
        char[] chars1;
        if (step % 2 == 0) {
            chars1 = new char[length];
            i = 1;
        } else {
            chars1 = new char[length];
        }
        for (; i < length; i++) {
            int loopStep = counter + 117;
            stateIndex = loopStep % 128;
            chars1[i] = (char) (int) (keyTable[l + i] ^ i * keyMask ^ c);
        }
        return new String(chars1);
    }

    // Either loads a class by its decoded name or references the InMobi
    // interstitial listener class; a missing class yields false.
    public static boolean isSdkPresent() {
        int step = counter + 13;
        stateIndex = step % 128;
        boolean present = false;
        try {
            boolean traceProbe = TraceGuard.isTraceEnabled();
            if (!traceProbe) {
                Class.forName(decodeString(50, '\0', 57).intern());
                return true;
            }
        } catch (Throwable ignored) {
            return false;
        }
        int next = counter + 125;
        stateIndex = next % 128;
        try {
            Class<?> probe = InMobiInterstitial.InterstitialAdListener2.class;
            if (next % 2 != 0) {
                present = true;
            }
        } catch (Throwable ignored) {
        }
        return present;
    }

    @Override
    public final AdapterInstance bind(IAgent monitor) {
        int step = stateIndex + 109;
        counter = step % 128;
        boolean present;
        if (step % 2 != 0) {
            present = SdkAdapterProvider.isSdkPresent();
            int length = ((Object[]) null).length;
        } else {
            present = SdkAdapterProvider.isSdkPresent();
        }
        if (present) {
            AdBridge2.AdBridgeListeners handle = new AdBridge2.AdBridgeListeners(decodeString(44, '\u0180', 6).intern(), monitor);
            int next = counter + 59;
            stateIndex = next % 128;
            return handle;
        }
        return new AdBridge2(decodeString(44, '\u0180', 6).intern(), monitor);
    }

    @Override
    public final Class getTargetClass() {
        int step = counter + 89;
        stateIndex = step % 128;
        Class<InMobiSdk> target = InMobiSdk.class;
        int next = stateIndex + 113;
        counter = next % 128;
        return target;
    }

    @Override
    public final String getLabel() {
        int step = counter + 103;
        stateIndex = step % 128;
        String label = decodeString(44, '\u0180', 6).intern();
        int next = stateIndex + 13;
        counter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return label;
    }

    @Override
    public final ShiftStringDecoder getSettings() {
        ShiftStringDecoder settings = new ShiftStringDecoder(
            decodeString(24, '\0', 17).intern(),
            decodeString(41, '\0', 3).intern()
        );
        int step = counter + 87;
        stateIndex = step % 128;
        return settings;
    }

    @Override
    public final String getEncodingName() {
        int step = counter + 99;
        stateIndex = step % 128;
        String name = decodeString(0, '\0', 24).intern();
        int next = stateIndex + 83;
        counter = next % 128;
        return name;
    }
}
