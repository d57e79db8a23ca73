/*
 * Connects the Presage ad SDK to the AdapterInstance framework. resolveName reports the SDK
 * version, and fallbackName trims it to its leading part. createHandlers returns a map of named
 * handlers: one fetches the Presage singleton, two attach interstitial or opt-in video callbacks,
 * and two wrap callbacks in inner classes that also act as Suppliers. findClassFallback maps a
 * class name to one of the Presage classes or one of the two wrappers. Every name used here is
 * decoded at runtime by decodeChars from encodedChars, and most methods update the shared static
 * counters.
 */
package app.bridge;

import com.soomla.traceback.IAgent;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.InterstitialActivity;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge for the Presage SDK.
 */
@SuppressWarnings("ALL")
public final class PresageBridge extends AdapterInstance {

    /**
     * Shared static counters updated by most methods; resolveName chooses its lookup by their
     * parity.
     */
    public static int stepCounter;
    public static int stepState = 1;
    // Encoded character table read by decodeChars
    public static char[] encodedChars = {};
    /**
     * Multiplied by each character's index and XORed in by decodeChars.
     */
    public static long decodeKey = 6089283812994010266L;

    /**
     * Stores a Presage interstitial callback so it can be handed back through the Supplier method
     * get2.
     */
    public class InterstitialWrapper implements Supplier, PresageInterstitialCallback {

        public static int wrapperCounter;
        public static int wrapperState = 1;

        public PresageInterstitialCallback callback;

        public InterstitialWrapper(PresageInterstitialCallback callback, BridgeContext context) {
            this.callback = callback;
        }

        @Override
        public final Object get2() {
            int i = wrapperState + 33;
            wrapperCounter = i % 128;
            // get2 returns the callback passed to the constructor.
            PresageInterstitialCallback currentCallback = callback;
            if (i % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
            int i1 = wrapperCounter + 57;
            wrapperState = i1 % 128;
            return currentCallback;
        }
    }


    /**
     * Does for opt-in video callbacks what InterstitialWrapper does for interstitial callbacks.
     */
    public class OptinVideoWrapper implements Supplier, PresageOptinVideoCallback {

        public static int wrapperStep = 1;

        public PresageOptinVideoCallback callback;

        public OptinVideoWrapper(PresageOptinVideoCallback callback, BridgeContext context) {
            this.callback = callback;
        }

        @Override
        public final Object get2() {
            PresageOptinVideoCallback currentCallback = callback;
            int i = wrapperStep + 95;
            if (i % 2 != 0) {
                int trap = 59 / 0;
            }
            return currentCallback;
        }
    }

    public PresageBridge(String preferredAlias, IAgent agent) {
        super(preferredAlias, agent);
    }

    
    public static String decodeChars(int offset, char key, int length) {
        int i2 = stepState + 123;
        stepCounter = i2 % 128;
        if (i2 % 2 != 0) {}
        char[] d = new char[length];
        // Each output char is encodedChars[offset + i] XOR (i * decodeKey) XOR key. It is computed
        // as a long and cut to its low 16 bits. At i = 0 the middle term is zero, so the first
        // char is just the table char XOR key. offset + length must stay within encodedChars.
        for (int i = 0; i < length; i++) {
            int i4 = stepState + 29;
            stepCounter = i4 % 128;
            d[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(d);
    }

    @Override
    public final String resolveName() {
        int i = stepState + 121;
        stepCounter = i % 128;
        boolean odd = i % 2 != 0;
        String version;
        // Looks up a class by decoded name and invokes one of its no-argument static methods with
        // a null receiver. The counter's parity picks which class and method are used.
        try {
            version = (String) (odd
                    ? Class.forName(decodeChars(26838, '\0', 12).intern()).getMethod(decodeChars(3732, '\0', 1).intern()).invoke(null)
                    : Class.forName(decodeChars(425, '\0', 47).intern()).getMethod(decodeChars(472, '\0', 1).intern()).invoke(null));
        } catch (Exception e) {
            // Any failure on the reflective path falls back to PresageSdk.getAdsSdkVersion,
            // including a result that is not a String and fails the cast. If that also throws,
            // null is returned.
            try {
                return PresageSdk.getAdsSdkVersion();
            } catch (Throwable e2) {
                return null;
            }
        }
        int i2 = stepState + 73;
        stepCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return version;
    }

    @Override
    public final String fallbackName() {
        int i = stepState + 63;
        stepCounter = i % 128;

        // A null result means no version could be found, and null is returned below.
        String n = resolveName();

        // split treats the decoded separator as a regular expression, so a version that does not
        // contain it comes back unchanged.
        if (n != null) {
            // Keep only the part before the first separator
            return n.split(decodeChars(424, '\u6596', 1).intern())[0];
        }
        int i2 = stepCounter + 31;
        stepState = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return null;
    }

    /**
     * Attaches cb to the given interstitial; one of the createHandlers entries calls this.
     */
    public static void bindInterstitial(PresageInterstitial o, PresageInterstitialCallback cb) {
        int i = stepState + 101;
        stepCounter = i % 128;
        boolean odd = i % 2 != 0;
        o.setInterstitialCallback(cb);
        if (odd) {
            ((PresageBridge) null).hashCode();
        }
        int i2 = stepCounter + 1;
        stepState = i2 % 128;
        if (i2 % 2 == 0) {
            ((PresageBridge) null).hashCode();
        }
    }

    /**
     * Returns the Presage singleton from Presage.getInstance.
     */
    public static Presage getPresageInstance() {
        int i = stepCounter + 61;
        stepState = i % 128;

        Presage instance = Presage.getInstance();
        int i2 = stepCounter + 53;
        stepState = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = 83 / 0;
        }
        return instance;
    }

    /**
     * Creates an InterstitialWrapper with bridge as its enclosing instance, which the inner-class
     * syntax requires.
     */
    public static PresageInterstitialCallback wrapInterstitialCallback(PresageBridge bridge, PresageInterstitialCallback callback, BridgeContext context) {
        PresageInterstitialCallback result = bridge.new InterstitialWrapper(callback, context);
        int i = stepState + 13;
        stepCounter = i % 128;
        return result;
    }

    /**
     * Creates an OptinVideoWrapper with bridge as its enclosing instance, in the same way as for
     * interstitials.
     */
    public static PresageOptinVideoCallback wrapOptinCallback(PresageBridge bridge, PresageOptinVideoCallback callback, BridgeContext context) {
        PresageOptinVideoCallback result = bridge.new OptinVideoWrapper(callback, context);
        int i = stepCounter + 81;
        stepState = i % 128;
        if (i % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Attaches cb to the given opt-in video; a createHandlers entry calls this.
     */
    public static void bindOptinVideo(PresageOptinVideo o, PresageOptinVideoCallback cb) {
        int i = stepCounter + 53;
        stepState = i % 128;
        o.setOptinVideoCallback(cb);
        int i2 = stepState + 111;
        stepCounter = i2 % 128;
    }

    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        // Builds a new map on every call. Each handler reads its inputs from fixed positions in
        // args, so a list that is too short throws IndexOutOfBoundsException and a wrong type
        // throws ClassCastException.
        Map<String, BridgeHandler> handlerMap = new HashMap<>();
        // Handler keys are decoded at runtime. This handler ignores its arguments and returns the
        // Presage singleton.
        handlerMap.put(decodeChars(312, '\u6e42', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getPresageInstance();
            }
        });
        handlerMap.put(decodeChars(330, '\u3d38', 23).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // args[0] is the interstitial and args[1] the callback; the handler produces
                // nothing, so it returns null.
                bindInterstitial((PresageInterstitial) args.get(0), (PresageInterstitialCallback) args.get(1));
                return null;
            }
        });
        handlerMap.put(decodeChars(353, '\u2cf1', 21).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // args[0] is the opt-in video and args[1] its callback; this handler also returns
                // null.
                bindOptinVideo((PresageOptinVideo) args.get(0), (PresageOptinVideoCallback) args.get(1));
                return null;
            }
        });
        // Captured so the anonymous handlers below can pass this bridge to the static wrap
        // methods.
        PresageBridge bridge = this;
        handlerMap.put(decodeChars(374, '\u0f4e', 26).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // args[0] is the callback to wrap, and the new wrapper is returned to the caller.
                return wrapInterstitialCallback(bridge, (PresageInterstitialCallback) args.get(0), context);
            }
        });
        handlerMap.put(decodeChars(400, '\u3623', 24).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return wrapOptinCallback(bridge, (PresageOptinVideoCallback) args.get(0), context);
            }
        });

        int i = stepState + 65;
        stepCounter = i % 128;
        return handlerMap;
    }

    @Override
    public final Class findClassFallback(String name) {
        // Map the encoded class name to an index, then the index to a class
        int index = -1;
        // A matching hash alone could be a collision, so each case also compares the name with
        // equals against the decoded string before setting index. name must not be null.
        switch (name.hashCode()) {
            case -2101347995:
                if (name.equals(decodeChars(304, '\0', 8).intern())) {
                    index = 13;
                }
                break;
            case -1907784110:
                if (name.equals(decodeChars(225, '\u3e42', 17).intern())) {
                    index = 9;
                }
                break;
            case -1704786309:
                if (name.equals(decodeChars(44, '\ubb0c', 20).intern())) {
                    index = 1;
                }
                break;
            case -947485175:
                if (name.equals(decodeChars(267, '\u7a5f', 27).intern())) {
                    index = 11;
                    int i3 = stepState + 35;
                    stepCounter = i3 % 128;
                }
                break;
            case -938422005:
                if (name.equals(decodeChars(140, '\0', 10).intern())) {
                    index = 5;
                }
                break;
            case -610604286:
                if (name.equals(decodeChars(294, '\u7dde', 10).intern())) {
                    index = 12;
                }
                break;
            case -474093646:
                if (name.equals(decodeChars(196, '\0', 29).intern())) {
                    int i4 = stepState + 3;
                    stepCounter = i4 % 128;
                    index = 8;
                }
                break;
            case -126768170:
                if (name.equals(decodeChars(0, '\uf480', 44).intern())) {
                    index = 0;
                }
                break;
            case 698887547:
                if (name.equals(decodeChars(150, '\u0e32', 19).intern())) {
                    index = 6;
                    int i3 = stepState + 65;
                    stepCounter = i3 % 128;
                }
                break;
            case 1067648736:
                if (name.equals(decodeChars(169, '\0', 27).intern())) {
                    index = 7;
                }
                break;
            case 1346371759:
                if (name.equals(decodeChars(133, '\u2857', 7).intern())) {
                    index = 4;
                }
                break;
            case 1871097647:
                if (name.equals(decodeChars(111, '\u305a', 22).intern())) {
                    index = 3;
                }
                break;
            case 2109755994:
                if (name.equals(decodeChars(64, '\u30b3', 47).intern())) {
                    index = 2;
                }
                break;
            case 2128976055:
                if (name.equals(decodeChars(242, '\0', 25).intern())) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Indexes 0 and 1 give the same class, as do 2 and 3. An unmatched name leaves index at -1
        // and null is returned.
        switch (index) {
            case 0:
            case 1:
                return InterstitialActivity.class;
            case 2:
            case 3:
                return io.presage.interstitial.ui.InterstitialActivity.class;
            case 4:
                return Presage.class;
            case 5:
                return PresageSdk.class;
            case 6:
                return PresageInterstitial.class;
            case 7:
                return PresageInterstitialCallback.class;
            case 8:
                // The inner wrapper classes of this bridge can also be resolved by name.
                return InterstitialWrapper.class;
            case 9:
                return PresageOptinVideo.class;
            case 10: {
                Class<PresageOptinVideoCallback> type = PresageOptinVideoCallback.class;
                int i4 = stepCounter + 105;
                stepState = i4 % 128;
                return type;
            }
            case 11:
                return OptinVideoWrapper.class;
            case 12:
                return RewardItem.class;
            case 13:
                return AdConfig.class;
            default:
                return null;
        }
    }

}
