/*
 * Connects the AdColony ads SDK to a generic adapter framework. As an AdapterInstance, the class
 * exposes a table of named handlers that take positional argument lists and forward them to
 * AdColony calls, and it also offers a name-to-Class lookup for AdColony types. Every handler key,
 * looked-up class name, option key and default version string is built at runtime by
 * decodeString10 from a char table and key that the static initializer sets, so class
 * initialization must finish before any of them is used. Listeners passed through the bridge are
 * wrapped in inner classes that forward callbacks to the original listener and can hand it back.
 */
package app.bridge;

import android.text.TextUtils;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyCustomMessage;
import com.adcolony.sdk.AdColonyEventTracker;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialActivity;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.soomla.traceback.Advertising;
import com.soomla.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdColonyBridge extends AdapterInstance
{
    // Encoded string table; entries are XOR-decoded by decodeString10.
    public static char[] encodedChars;
    /**
     * Multiplier applied per character position. Because it is multiplied by the index, the same
     * table char and key decode to different output chars at different positions.
     */
    public static long xorKey10;

    static {
        // Any failure here goes through rethrow unchanged rather than being wrapped, including the
        // checked UnsupportedEncodingException that getBytes declares.
        try {
            // 578 is the table size. Every decodeString10 call in this class keeps offset + length
            // within it; for example the last entry, 572 + 6, ends exactly at 578.
            char[] chars = new char[578];
            // asCharBuffer reads the bytes in the buffer's default big-endian order, so each pair
            // of bytes becomes one char, high byte first. ISO-8859-1 turns each literal char below
            // 256 into one byte of the same value.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 578);
            encodedChars = chars;
            xorKey10 = 2047689159486359503L;
        } catch (Throwable thrown) {
            // rethrow is typed to return RuntimeException only so this line can be written as a
            // throw statement, which satisfies the compiler's flow rules. It never returns
            // normally.
            throw rethrow(thrown);
        }
    }

    public AdColonyBridge(String name, IAgent agent) {
        super(name, agent);
    }

    /**
     * Returns the framework's numeric ad-type code: rewarded video when AdColony reports the zone
     * as rewarded, and interstitial in every other case.
     */
    public static int adColonyAdTypeForZone(String zoneId) {
        if (AdColony.getZone(zoneId).isRewarded()) {
            return Advertising.AdType.REWARDED_VIDEO.getValue();
        }
        return Advertising.AdType.INTERSTITIAL.getValue();
    }

    @Override
    public final Class findClassFallback(String name) {
        int index = -1;
        // The first switch narrows by hashCode and then equals confirms the exact name, so two
        // names that share a hash cannot be confused. A name that matches nothing leaves index at
        // -1.
        switch(name.hashCode()) {
        case -2101398755:
            if (name.equals(decodeString10(93, '\0', 8).intern())) {
                index = 3;
            }
            break;
        case -1776668871:
            if (name.equals(decodeString10(252, '\u19a9', 21).intern())) {
                index = 12;
            }
            break;
        case -1526488704:
            if (name.equals(decodeString10(127, '\0', 22).intern())) {
                index = 6;
            }
            break;
        case -1525291860:
            if (name.equals(decodeString10(113, '\u9917', 14).intern())) {
                index = 5;
            }
            break;
        case -1455871255:
            if (name.equals(decodeString10(73, '\u79bc', 20).intern())) {
                index = 2;
            }
            break;
        case -1072655317:
            if (name.equals(decodeString10(297, '\0', 30).intern())) {
                index = 14;
            }
            break;
        case -1005530530:
            if (name.equals(decodeString10(177, '\udae2', 17).intern())) {
                index = 8;
            }
            break;
        case -609160087:
            if (name.equals(decodeString10(101, '\0', 12).intern())) {
                index = 4;
            }
            break;
        case -523281731:
            if (name.equals(decodeString10(149, '\0', 28).intern())) {
                index = 7;
            }
            break;
        case 527257360:
            if (name.equals(decodeString10(28, '\u1142', 45).intern())) {
                index = 1;
            }
            break;
        case 769558808:
            if (name.equals(decodeString10(0, '\0', 28).intern())) {
                index = 0;
            }
            break;
        case 1016435671:
            if (name.equals(decodeString10(194, '\u744e', 20).intern())) {
                index = 9;
            }
            break;
        case 1029487674:
            if (name.equals(decodeString10(214, '\u2dab', 18).intern())) {
                index = 10;
            }
            break;
        case 1984955758:
            if (name.equals(decodeString10(273, '\udec5', 24).intern())) {
                index = 13;
            }
            break;
        case 2075229947:
            if (name.equals(decodeString10(232, '\0', 20).intern())) {
                index = 11;
            }
            break;
        default:
            break;
        }

        // Indexes 0 and 1 come from two different names that both resolve to the interstitial
        // activity class. Index -1 or any unlisted index returns null.
        switch(index) {
        case 0:
        case 1:
            return AdColonyInterstitialActivity.class;
        case 2:
            return AdColonyInterstitial.class;
        case 3:
            return AdColony.class;
        case 4:
            return AdColonyZone.class;
        case 5:
            return AdColonyReward.class;
        case 6:
            return AdColonyRewardListener.class;
        case 7:
            return AdColonyInterstitialListener.class;
        case 8:
            return AdColonyAdOptions.class;
        case 9:
            return AdColonyUserMetadata.class;
        case 10:
            return AdColonyAppOptions.class;
        case 11:
            return AdColonyEventTracker.class;
        case 12:
            return AdColonyCustomMessage.class;
        case 13:
            return AdColonyBridge.RewardListenerWrapper.class;
        case 14:
            return AdColonyBridge.InterstitialListenerWrapper.class;
        default:
            return null;
        }
    }

    @Override
    public final String fallbackName() {
        String v = AdColony.getSDKVersion();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to a fixed
        // 7-char decoded string.
        if (TextUtils.isEmpty(v)) {
            v = decodeString10(327, '\0', 7).intern();
        }
        return v;
    }

    public static Object getAppOption() {
        // The option key is decoded from the last six chars of the table, offset 572.
        return AdColony.getAppOptions().getOption(decodeString10(572, '\u7175', 6).intern());
    }

    public static AdColonyInterstitialListener getInterstitialListener(AdColonyInterstitial interstitial) {
        return interstitial.getListener();
    }

    /**
     * Casts element 0 of the list to the given type through ArgumentReader.
     */
    public static Object getListArgument(List list, Class type) {
        return ArgumentReader.castArgument(list, 0, type);
    }

    /**
     * Makes the same castArgument call as getListArgument, so the two behave identically.
     */
    public static Object getListArgumentOrNull(List list, Class type) {
        return ArgumentReader.castArgument(list, 0, type);
    }

    public static String getMessageText(AdColonyCustomMessage message) {
        return message.getMessage();
    }

    public static String getMessageType(AdColonyCustomMessage message) {
        return message.getType();
    }

    public static int getRewardAmount(AdColonyReward reward) {
        return reward.getRewardAmount();
    }

    public static AdColonyRewardListener getRewardListener() {
        return AdColony.getRewardListener();
    }

    public static String getRewardName(AdColonyReward reward) {
        return reward.getRewardName();
    }

    public static String getRewardZoneId(AdColonyReward reward) {
        return reward.getZoneID();
    }

    public static String getInterstitialZoneId(AdColonyInterstitial interstitial) {
        return interstitial.getZoneID();
    }

    public static String getSdkVersion() {
        return AdColony.getSDKVersion();
    }

    public static int getZoneType(AdColonyZone zone) {
        return zone.getZoneType();
    }

    public static boolean wasRewardSuccessful(AdColonyReward reward) {
        return reward.success();
    }

    public static void setInterstitialListener(AdColonyInterstitial interstitial, AdColonyInterstitialListener listener) {
        interstitial.setListener(listener);
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
	    AdColony.setRewardListener(listener);
    }

    /**
     * InterstitialListenerWrapper is an inner class, so it needs an enclosing bridge instance,
     * which the bridge.new syntax supplies.
     */
    public static AdColonyBridge.InterstitialListenerWrapper wrapInterstitialListener(AdColonyBridge bridge,
        AdColonyInterstitialListener listener, BridgeContext context) {
        return bridge.new InterstitialListenerWrapper(listener, context);
    }

    /**
     * Same pattern as wrapInterstitialListener, for reward listeners.
     */
    public static AdColonyBridge.RewardListenerWrapper wrapRewardListener(AdColonyBridge bridge, AdColonyRewardListener listener, BridgeContext context) {
        return bridge.new RewardListenerWrapper(listener, context);
    }

    /**
     * For position i, the output char is the low 16 bits of (xorKey10 * i) XOR key XOR
     * encodedChars[offset + i]. At i = 0 the product is 0, so the first char is key XOR the table
     * entry, and with key '\0' it is the table entry itself. The long product wraps on overflow,
     * and the char cast keeps only the low 16 bits. An offset + length beyond 578 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeString10(int offset, char key, int length) {
        char[] chars = new char[length];

        for(int i = 0; i < length; ++i) {
            chars[i] = (char)((int)(xorKey10 * (long)i ^ (long)key ^ (long)encodedChars[offset + i]));
        }

        return new String(chars);
    }

    @Override
    public final Map<String, AdapterInstance.BridgeHandler> createHandlers() {
	    // Keys are decoded names. Because this is a HashMap, a repeated key would keep only the
	    // handler put last.
	    Map<String, AdapterInstance.BridgeHandler> v = new HashMap<>();
        // Each handler reads args by position and casts it. A list that is too short throws
        // IndexOutOfBoundsException, and an argument of the wrong type throws ClassCastException.
        v.put(decodeString10(334, '\0', 11).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getInterstitialListener((AdColonyInterstitial)args.get(0));
            }
        });
        v.put(decodeString10(345, '\0', 16).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // AdColonyBridge.this is the bridge that built this map, and it becomes the
                // wrapper's enclosing instance.
                return wrapInterstitialListener(AdColonyBridge.this, (AdColonyInterstitialListener)args.get(0), context);
            }
        });
        // Expects the interstitial at index 0 and the listener at index 1.
        v.put(decodeString10(361, '\uc74c', 11).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                setInterstitialListener((AdColonyInterstitial)args.get(0), (AdColonyInterstitialListener)args.get(1));
                // Handlers that only cause an effect return null, because the handler interface
                // requires a result.
                return null;
            }
        });
        v.put(decodeString10(372, '\0', 13).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getInterstitialZoneId((AdColonyInterstitial)args.get(0));
            }
        });
        v.put(decodeString10(385, '\0', 9).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // The int ad-type code is autoboxed to Integer, as are the other int results
                // below.
                return adColonyAdTypeForZone((String)args.get(0));
            }
        });
        v.put(decodeString10(394, '\0', 17).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getRewardListener();
            }
        });
        v.put(decodeString10(411, '\0', 22).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // Reads index 0 through getListArgumentOrNull rather than a direct cast.
                return wrapRewardListener(AdColonyBridge.this, (AdColonyRewardListener)getListArgumentOrNull(args, AdColonyRewardListener.class), context);
            }
        });
        v.put(decodeString10(433, '\u1392', 17).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // Replaces the listener that AdColony will notify for rewards globally, not per
                // ad.
                setRewardListener((AdColonyRewardListener)getListArgument(args, AdColonyRewardListener.class));
                return null;
            }
        });
        v.put(decodeString10(450, '\ufd52', 8).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getAppOption();
            }
        });
        v.put(decodeString10(458, '\0', 15).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getRewardAmount((AdColonyReward)args.get(0));
            }
        });
        v.put(decodeString10(473, '\uc9e6', 13).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getRewardName((AdColonyReward)args.get(0));
            }
        });
        v.put(decodeString10(486, '\ucfbf', 15).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getRewardZoneId((AdColonyReward)args.get(0));
            }
        });
        v.put(decodeString10(501, '\0', 15).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // The boolean result is autoboxed to Boolean.
                return wasRewardSuccessful((AdColonyReward)args.get(0));
            }
        });
        v.put(decodeString10(516, '\u596e', 11).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getZoneType((AdColonyZone)args.get(0));
            }
        });
        v.put(decodeString10(527, '\u24aa', 21).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getSdkVersion();
            }
        });
        v.put(decodeString10(548, '\uabbe', 10).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getMessageText((AdColonyCustomMessage)args.get(0));
            }
        });
        v.put(decodeString10(558, '\u8ce4', 14).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getMessageType((AdColonyCustomMessage)args.get(0));
            }
        });
	    return v;
    }

    /**
     * T is erased at runtime, so the cast has no effect and the original throwable, checked or
     * not, is thrown without callers having to declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds only the listener. Each callback override calls the same method on it with the same
     * arguments, so a null listener throws NullPointerException on the first callback.
     */
    public class InterstitialListenerWrapper extends AdColonyInterstitialListener implements Supplier {
        public AdColonyInterstitialListener listener;

        public InterstitialListenerWrapper(AdColonyInterstitialListener listener, BridgeContext context) {
            this.listener = listener;
        }

        public void onClicked(AdColonyInterstitial ad) {
	        this.listener.onClicked(ad);
        }

        public void onClosed(AdColonyInterstitial ad) {
	        this.listener.onClosed(ad);
        }

        public void onExpiring(AdColonyInterstitial ad) {
	        this.listener.onExpiring(ad);
        }

        public void onIAPEvent(AdColonyInterstitial ad, String productId, int engagementType) {
	        this.listener.onIAPEvent(ad, productId, engagementType);
        }

        public void onLeftApplication(AdColonyInterstitial ad) {
	        this.listener.onLeftApplication(ad);
        }

        public void onOpened(AdColonyInterstitial ad) {
	        this.listener.onOpened(ad);
        }

        public void onRequestFilled(AdColonyInterstitial ad) {
	        this.listener.onRequestFilled(ad);
        }

        public void onRequestNotFilled(AdColonyZone zone) {
	        this.listener.onRequestNotFilled(zone);
        }

        /**
         * Exposes the wrapped listener through Supplier, so the framework can recover the original
         * from the wrapper.
         */
        @Override
        public final Object get2() {
	        return this.listener;
        }
    }

    /**
     * The wrapped listener is handed to ForwardingListener, which keeps it in the inherited value
     * field.
     */
    public class RewardListenerWrapper extends ForwardingListener<AdColonyRewardListener> implements AdColonyRewardListener {
	    public RewardListenerWrapper(AdColonyRewardListener listener, BridgeContext context) {
	        super(listener);
        }

        /**
         * Passes the reward unchanged to the listener held in the inherited value field.
         */
        public void onReward(AdColonyReward reward) {
	        ((AdColonyRewardListener)this.value).onReward(reward);
        }
    }
}
