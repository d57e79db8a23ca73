/*
 * Connects an agent to the Flurry analytics and ads SDK by mapping encoded names to SDK classes,
 * enum constants and handler callbacks. A caller finds classes through findClassFallback, reads
 * the SDK release through resolveName and fallbackName, and runs operations through the map from
 * createHandlers, where each handler casts its list arguments and calls one static helper.
 * Listener proxies wrap an app's own ad or agent listener: each callback first reports the event
 * through forwardCall with the proxy's call context, then passes the same arguments to the wrapped
 * listener when one is set. Names are decoded on demand from static tables, so the static
 * initializer must finish before any decode call.
 */
package app.bridge;

import android.text.TextUtils;

import com.flurry.android.AdCreative;
import com.flurry.android.FlurryAdSettings;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.flurry.android.FlurryBrowserActivity;
import com.flurry.android.FlurryFullscreenTakeoverActivity;
import com.flurry.android.FlurryInstallReceiver;
import com.flurry.android.FlurryTileAdActivity;
import com.flurry.android.ads.FlurryAdBanner;
import com.flurry.android.ads.FlurryAdBannerListener;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdInterstitial;
import com.flurry.android.ads.FlurryAdInterstitialListener;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeAsset;
import com.flurry.android.ads.FlurryAdNativeAssetType;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.soomla.traceback.IAgent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bridge between the agent and the Flurry analytics and ads SDK, reached through encoded names.
 */
public final class FlurryPlugin extends AdapterInstance {
    /**
     * Shared character table that decode reads slices from; it is filled once by the static
     * initializer with 1037 chars, and the highest slice used in this class (offset 1031, length
     * 6) ends exactly at that size.
     */
    public static char[] stringTable;
    /**
     * Mixed into each decoded char together with its index, so the same table char decodes to
     * different values at different positions.
     */
    public static long stringKey;

    static {
        try {
            // The char view reads each pair of bytes as one big-endian char, so the byte array
            // must hold at least 2074 bytes; with fewer, get throws and the catch below passes the
            // error on.
            char[] chars = new char[1037];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(chars, 0, 1037);
            stringTable = chars;
            stringKey = 1707681657311349945L;
        } catch (Throwable thrown) {
            // rethrow never returns normally, and writing throw in front of it satisfies the
            // compiler. Any failure here makes class initialization fail with
            // ExceptionInInitializerError, and the class cannot be used afterwards.
            throw rethrow(thrown);
        }
    }

    /**
     * Constructs a new {@code FlurryPlugin} with a {@link IAgent}.
     *
     * @param agent backend {@code IAgent}
     */
    public FlurryPlugin(String methodId, IAgent agent) {
        // Both values go to AdapterInstance unchanged; this class keeps no instance state of its
        // own.
        super(methodId, agent);
    }

    // Decodes a string from the shared table
    public static String decode(int offset, char key, int length) {
        // Output char i is the table char at offset + i, XORed with i * stringKey and then with
        // key; the long result is cast back to char, keeping only the low 16 bits. For i = 0 the
        // product is 0, so the first char is table[offset] ^ key, and with key '\0' it is the raw
        // table char. offset + length must not pass 1037, or the loop throws
        // ArrayIndexOutOfBoundsException; a length of 0 yields an empty string.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    @Override
    public final String fallbackName() {
        // The release string must match the decoded pattern as a whole, since matches() is used
        // rather than find(); on a match capture group 1 is returned, otherwise null. The pattern
        // is compiled anew on every call.
        String version = resolveName();
        Matcher matcher = Pattern.compile(decode(0, '\0', 13).intern()).matcher(version);
        if (matcher.matches()) {
            String group = matcher.group(1);
            // Outside the US locale, digits are rewritten as their numeric values
            if (!TextUtils.isEmpty(group) && !Locale.US.equals(Locale.getDefault())) {
                // Character.isDigit accepts any Unicode decimal digit and getNumericValue returns
                // its int value, which append writes as ASCII text, so an Arabic-Indic digit seven
                // becomes "7" while ASCII digits and other chars stay as they are. Under the US
                // locale, or when the group is empty or null, the group is returned untouched.
                char[] chars = group.toCharArray();
                StringBuilder builder = new StringBuilder();
                for (char c : chars) {
                    if (!Character.isDigit(c)) {
                        builder.append(c);
                    } else {
                        builder.append(Character.getNumericValue(c));
                    }
                }
                group = builder.toString();
            }
            return group;
        }
        return null;
    }

    @Override
    public final Class findClassFallback(String name) {
        // dispatch on the hash of the name, then confirm with equals
        switch (name.hashCode()) {
            // Different strings can share a hash, so the equals check is what confirms the name; a
            // name whose hash hits a case but fails equals breaks out and reaches the final null.
            // Only the matching case decodes its string, so one lookup decodes at most one name.
            // Each of the three activity classes is reachable from two different names, and a null
            // name throws NullPointerException at hashCode.
            case 14548751:
                if (name.equals(decode(13, '\uc613', 32).intern())) {
                    return FlurryFullscreenTakeoverActivity.class;
                }
                break;
            case -1307213243:
                if (name.equals(decode(45, '\u34f2', 51).intern())) {
                    return FlurryFullscreenTakeoverActivity.class;
                }
                break;
            case -460046995:
                if (name.equals(decode(96, '\u9ab6', 21).intern())) {
                    return FlurryBrowserActivity.class;
                }
                break;
            case 909025271:
                if (name.equals(decode(117, '\0', 40).intern())) {
                    return FlurryBrowserActivity.class;
                }
                break;
            case 1213505482:
                if (name.equals(decode(157, '\0', 20).intern())) {
                    return FlurryTileAdActivity.class;
                }
                break;
            case 1811858432:
                if (name.equals(decode(177, '\ub924', 39).intern())) {
                    return FlurryTileAdActivity.class;
                }
                break;
            case 1321485038:
                if (name.equals(decode(216, '\0', 12).intern())) {
                    return FlurryAdSize.class;
                }
                break;
            case 521920656:
                if (name.equals(decode(228, '\u799e', 16).intern())) {
                    return FlurryAdSettings.class;
                }
                break;
            case 1639770386:
                if (name.equals(decode(244, '\uf7a4', 10).intern())) {
                    return AdCreative.class;
                }
                break;
            case -1857627431:
                if (name.equals(decode(254, '\0', 14).intern())) {
                    return FlurryAdBanner.class;
                }
                break;
            case 870718125:
                if (name.equals(decode(268, '\u66c7', 22).intern())) {
                    return FlurryAdBannerListener.class;
                }
                break;
            case 2054327577:
                if (name.equals(decode(290, '\u5324', 20).intern())) {
                    return FlurryAdInterstitial.class;
                }
                break;
            case 1750830317:
                if (name.equals(decode(310, '\ucb7e', 28).intern())) {
                    return FlurryAdInterstitialListener.class;
                }
                break;
            case -1513903164:
                if (name.equals(decode(338, '\ufd8c', 14).intern())) {
                    return FlurryAdNative.class;
                }
                break;
            case -1693513332:
                if (name.equals(decode(352, '\0', 19).intern())) {
                    return FlurryAdNativeAsset.class;
                }
                break;
            case 37709542:
                if (name.equals(decode(371, '\0', 23).intern())) {
                    return FlurryAdNativeAssetType.class;
                }
                break;
            case -1050357608:
                if (name.equals(decode(394, '\u6685', 22).intern())) {
                    return FlurryAdNativeListener.class;
                }
                break;
            case 735472027:
                if (name.equals(decode(416, '\0', 11).intern())) {
                    return FlurryAgent.class;
                }
                break;
            case 1676086208:
                if (name.equals(decode(427, '\uacb5', 21).intern())) {
                    return FlurryInstallReceiver.class;
                }
                break;
            case 551798639:
                if (name.equals(decode(448, '\u8fe2', 19).intern())) {
                    return FlurryAgentListener.class;
                }
                break;
            case 2100296341:
                if (name.equals(decode(467, '\u797e', 17).intern())) {
                    return FlurryAdErrorType.class;
                }
                break;

            //Bridge Proxies
            case 87195291:
                // These four entries return this plugin's own proxy classes, so they are found
                // through the same lookup as SDK classes. They are inner classes, so an instance
                // needs an enclosing FlurryPlugin, which the factory methods below supply.
                if (name.equals(decode(484, '\0', 24).intern())) {
                    return BannerListenerProxy.class;
                }
                break;
            case 1201456731:
                if (name.equals(decode(508, '\0', 30).intern())) {
                    return InterstitialListenerProxy.class;
                }
                break;
            case -1833880442:
                if (name.equals(decode(538, '\u4b01', 24).intern())) {
                    return NativeListenerProxy.class;
                }
                break;
            case -87188927:
                if (name.equals(decode(562, '\0', 21).intern())) {
                    return AgentListenerProxy.class;
                }
                break;
            default:
                break;
        }
        // Null tells the caller that no class is known for the name.
        return null;
    }

    @Override
    public final String resolveName() {
        // The SDK release string is returned as the SDK gives it; fallbackName extracts its
        // matched part.
        return FlurryAgent.getReleaseVersion();
    }

    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        // A new map is built on every call, keyed by decoded, interned names. Each handler reads
        // its arguments by position from args and casts them, so a wrong type throws
        // ClassCastException and too few arguments throw IndexOutOfBoundsException. Handlers for
        // void helpers return null.
        Map<String, BridgeHandler> handlers = new HashMap<>();

        //Utility calls
        handlers.put(decode(583, '\u863b', 19).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                // The first argument must be a String; a null reaches parseAdSize and throws at
                // hashCode.
                return parseAdSize((String) args.get(0));
            }
        });
        handlers.put(decode(602, '\0', 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return getCreativeFormat((AdCreative) args.get(0));
            }
        });
        handlers.put(decode(619, '\0', 16).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return getBannerAdSpace((FlurryAdBanner) args.get(0));
            }
        });
        handlers.put(decode(635, '\0', 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                // The ad object comes first and its listener second; the listener may be a proxy
                // made by the factory handlers below, in which case SDK events for this ad also go
                // through forwardCall.
                setBannerListener((FlurryAdBanner) args.get(0), (FlurryAdBannerListener) args.get(1));
                return null;
            }
        });
        handlers.put(decode(652, '\0', 22).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return getInterstitialAdSpace((FlurryAdInterstitial) args.get(0));
            }
        });
        handlers.put(decode(674, '\u8666', 23).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                setInterstitialListener((FlurryAdInterstitial) args.get(0), (FlurryAdInterstitialListener) args.get(1));
                return null;
            }
        });
        handlers.put(decode(697, '\0', 16).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return getNativeAdSpace((FlurryAdNative) args.get(0));
            }
        });
        handlers.put(decode(713, '\0', 13).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                // The boolean result is autoboxed to Boolean to fit the Object return type.
                return isNativeVideoAd((FlurryAdNative) args.get(0));
            }
        });
        handlers.put(decode(726, '\u2b31', 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                setNativeListener((FlurryAdNative) args.get(0), (FlurryAdNativeListener) args.get(1));
                return null;
            }
        });
        handlers.put(decode(743, '\0', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                // The SDK's asset list is returned as it is, so its items can be passed back to
                // the asset handlers below.
                return getNativeAssetList((FlurryAdNative) args.get(0));
            }
        });

        //AdNativeAsset calls
        handlers.put(decode(761, '\0', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return getAssetName((FlurryAdNativeAsset) args.get(0));
            }
        });
        handlers.put(decode(779, '\ufa47', 19).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return getAssetValue((FlurryAdNativeAsset) args.get(0));
            }
        });
        handlers.put(decode(798, '\u77b9', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return getAssetType((FlurryAdNativeAsset) args.get(0));
            }
        });

        //Enum Parsing calls
        handlers.put(decode(816, '\u7cdf', 22).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                // The name is mapped to a FlurryAdNativeAssetType constant, or null when it is not
                // one of the two recognized names.
                return parseAssetType((String) args.get(0));
            }
        });
        handlers.put(decode(838, '\u321f', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return parseErrorType((String) args.get(0));
            }
        });

        //Listener Proxy calls
        handlers.put(decode(856, '\0', 30).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                // The BridgeContext of this invocation is stored in the new proxy, so every later
                // SDK callback on it reports through the context of the call that created it.
                // FlurryPlugin.this binds the proxy to this plugin instance; a null listener is
                // allowed, because the proxies check for null before delegating.
                return newBannerListener(FlurryPlugin.this, (FlurryAdBannerListener) args.get(0), call);
            }
        });
        handlers.put(decode(886, '\u9944', 36).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return newInterstitialListener(FlurryPlugin.this, (FlurryAdInterstitialListener) args.get(0), call);
            }
        });
        handlers.put(decode(922, '\0', 30).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                return newNativeListener(FlurryPlugin.this, (FlurryAdNativeListener) args.get(0), call);
            }
        });
        handlers.put(decode(952, '\0', 27).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext call) {
                // The agent proxy is made the same way as the ad proxies, with the listener from
                // the first argument and the current call context.
                return newAgentListener(FlurryPlugin.this, (FlurryAgentListener) args.get(0), call);
            }
        });
        return handlers;
    }

    /**
     * FlurryAdSize utility calls
     */
    public static Enum parseAdSize(final String name) {
        // The name's hash picks the candidate and equals confirms it; the result is one of three
        // FlurryAdSize constants, or null for any other name. A null name throws
        // NullPointerException.
        switch (name.hashCode()) {
            case -545295966:
                if (name.equals(decode(979, '\0', 10).intern())) {
                    return FlurryAdSize.BANNER_TOP;
                }
                break;
            case -1860931938:
                if (name.equals(decode(989, '\u8b89', 13).intern())) {
                    return FlurryAdSize.BANNER_BOTTOM;
                }
                break;
            case 595158971:
                if (name.equals(decode(1002, '\u5f86', 10).intern())) {
                    return FlurryAdSize.FULLSCREEN;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * FlurryAdErrorType utility calls
     */
    public static Enum parseErrorType(final String name) {
        // Works the same way as parseAdSize, returning CLICK, FETCH or RENDER, or null when no
        // case matches.
        switch (name.hashCode()) {
            case 64212328:
                if (name.equals(decode(1021, '\0', 5).intern())) {
                    return FlurryAdErrorType.CLICK;
                }
                break;
            case 66784922:
                if (name.equals(decode(1026, '\uade2', 5).intern())) {
                    return FlurryAdErrorType.FETCH;
                }
                break;
            case -1881262698:
                if (name.equals(decode(1031, '\0', 6).intern())) {
                    return FlurryAdErrorType.RENDER;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * AdCreative utility calls
     */
    public static String getCreativeFormat(AdCreative creative) {
        // This and the helpers below each make one SDK call, so every handler in createHandlers
        // has a single static method to call.
        return creative.getFormat();
    }

    /**
     * AdNativeAsset utility calls
     */
    public static FlurryAdNativeAssetType getAssetType(FlurryAdNativeAsset asset) {
        return asset.getType();
    }

    public static String getAssetName(FlurryAdNativeAsset asset) {
        return asset.getName();
    }

    public static String getAssetValue(FlurryAdNativeAsset asset) {
        return asset.getValue();
    }

    /**
     * Only TEXT and IMAGE are recognized; any other name returns null rather than throwing.
     */
    public static Enum parseAssetType(final String name) {
        switch (name.hashCode()) {
            case 2571565:
                if (name.equals(decode(1017, '\u1c5e', 4).intern())) {
                    return FlurryAdNativeAssetType.TEXT;
                }
                break;
            case 69775675:
                if (name.equals(decode(1012, '\ub755', 5).intern())) {
                    return FlurryAdNativeAssetType.IMAGE;
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * FlurryAdBanner utility calls
     */
    public static String getBannerAdSpace(FlurryAdBanner banner) {
        // The ad space string comes straight from the SDK banner object.
        return banner.getAdSpace();
    }

    public static void setBannerListener(FlurryAdBanner banner, FlurryAdBannerListener listener) {
        banner.setListener(listener);
    }

    /**
     * FlurryAdInterstitial utility calls
     */
    public static String getInterstitialAdSpace(FlurryAdInterstitial interstitial) {
        return interstitial.getAdSpace();
    }

    public static void setInterstitialListener(FlurryAdInterstitial interstitial, FlurryAdInterstitialListener listener) {
        interstitial.setListener(listener);
    }

    /**
     * FlurryAdNative utility calls
     */
    public static String getNativeAdSpace(FlurryAdNative native_) {
        return native_.getAdSpace();
    }

    public static boolean isNativeVideoAd(FlurryAdNative native_) {
        return native_.isVideoAd();
    }

    public static void setNativeListener(FlurryAdNative native_, FlurryAdNativeListener listener) {
        native_.setListener(listener);
    }

    /**
     * The raw List is returned as the SDK gives it, with no conversion of its items.
     */
    public static List getNativeAssetList(FlurryAdNative native_) {
        return native_.getAssetList();
    }

    /**
     * Listener Proxy factories
     */
    public static BannerListenerProxy newBannerListener(FlurryPlugin plugin, FlurryAdBannerListener listener, BridgeContext callContext) {
        // The qualified plugin.new form creates an inner instance bound to the given plugin; a
        // null plugin throws NullPointerException.
        return plugin.new BannerListenerProxy(listener, callContext);
    }

    public static InterstitialListenerProxy newInterstitialListener(FlurryPlugin plugin, FlurryAdInterstitialListener listener, BridgeContext callContext) {
        // Built the same way as the banner proxy, bound to the given plugin and call context.
        return plugin.new InterstitialListenerProxy(listener, callContext);
    }

    public static NativeListenerProxy newNativeListener(FlurryPlugin plugin, FlurryAdNativeListener listener, BridgeContext callContext) {
        // Built the same way as the banner proxy, bound to the given plugin and call context.
        return plugin.new NativeListenerProxy(listener, callContext);
    }

    public static AgentListenerProxy newAgentListener(FlurryPlugin plugin, FlurryAgentListener listener, BridgeContext callContext) {
        // Built the same way as the banner proxy, bound to the given plugin and call context.
        return plugin.new AgentListenerProxy(listener, callContext);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged whatever its
        // type, and T inferred as RuntimeException lets callers throw checked exceptions without
        // declaring them. The RuntimeException return is never produced; it only lets callers
        // write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Listener Proxy classes
     */
    public class NativeListenerProxy implements FlurryAdNativeListener, Supplier {
        /**
         * XORed into every output char by decode, together with the index times the first char of
         * the input.
         */
        public static long key = 4165392288603868874L;
        /**
         * The app's own listener, which may be null; in that case events are only forwarded. get2
         * returns it.
         */
        public FlurryAdNativeListener listener;
        /**
         * Passed to forwardCall on every event, so all events of one proxy share the context it
         * was created with.
         */
        public BridgeContext callContext;

        public NativeListenerProxy(FlurryAdNativeListener listener, BridgeContext callContext) {
            this.listener = listener;
            this.callContext = callContext;
        }

        // The first char of the encoded text is the per-string key
        public static String decode(String text) {
            // The output has one char fewer than the input: char i of the input, for i from 1,
            // becomes chars[i] ^ (i * first) ^ key, stored at i - 1. For i = 1 the mask is first ^
            // key. A null text throws NullPointerException at chars[0].
            char[] chars = text != null ? text.toCharArray() : null;
            char first = chars[0];
            char[] result = new char[chars.length - 1];
            for (int i = 1; i < chars.length; i++) {
                result[i - 1] = (char) (int) (chars[i] ^ i * first ^ key);
            }
            return new String(result);
        }

        @Override
        public void onAppExit(FlurryAdNative ad) {
            // The event is reported first, and the wrapped listener runs only after forwardCall
            // returns; each callback in this class keeps that order.
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onAppExit(ad);
            }
        }

        @Override
        public void onClicked(FlurryAdNative ad) {
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onClicked(ad);
            }
        }

        @Override
        public void onCloseFullscreen(FlurryAdNative ad) {
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onCloseFullscreen(ad);
            }
        }

        @Override
        public void onCollapsed(FlurryAdNative ad) {
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onCollapsed(ad);
            }
        }

        @Override
        public void onError(FlurryAdNative ad, FlurryAdErrorType errorType, int errorCode) {
            // Along with the ad, the error type and code are forwarded in the same order they are
            // then passed to the wrapped listener.
            forwardCall(this, callContext, decode("")
                    .intern(), ad, errorType, errorCode);
            if (listener != null) {
                listener.onError(ad, errorType, errorCode);
            }
        }

        @Override
        public void onExpanded(FlurryAdNative ad) {
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onExpanded(ad);
            }
        }

        @Override
        public void onFetched(FlurryAdNative ad) {
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onFetched(ad);
            }
        }

        @Override
        public void onImpressionLogged(FlurryAdNative ad) {
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onImpressionLogged(ad);
            }
        }

        @Override
        public void onShowFullscreen(FlurryAdNative ad) {
            forwardCall(this, callContext, decode("")
                    .intern(), ad);
            if (listener != null) {
                listener.onShowFullscreen(ad);
            }
        }

        @Override
        public final Object get2() {
            // Through Supplier, callers can reach the original listener behind the proxy; this
            // returns null when the proxy wraps none.
            return listener;
        }
    }

    public class BannerListenerProxy implements FlurryAdBannerListener, Supplier {
        /**
         * Subtracted from each table entry after lookup to give the output char.
         */
        public static int shift = 72;
        public static char[] table = {};
        /**
         * decodeBytes is checked before decodeChars, so while it is true the chars and codes
         * inputs are ignored; the codes array is used only when both flags are false.
         */
        public static boolean decodeChars = true;
        public static boolean decodeBytes = true;
        public FlurryAdBannerListener listener;
        public BridgeContext callContext;

        public BannerListenerProxy(FlurryAdBannerListener listener, BridgeContext callContext) {
            this.listener = listener;
            this.callContext = callContext;
        }

        // Looks each code up in the table, reading the input from its end
        public static String decode(String text, int offset, int[] codes, String encoded) {
            // The bytes come from the encoded argument; when it is null they stay null, and the
            // bytes branch below then throws NullPointerException.
            byte[] bytes = null;
            if (encoded != null) {
                try {
                    bytes = encoded.getBytes("");
                } catch (UnsupportedEncodingException e) {
                    throw rethrow(e);
                }
            }
            char[] chars = text != null ? text.toCharArray() : null;
            // The input is read from its end: for length 3, result[0] comes from bytes[2]. Java
            // bytes are signed, so the table index is the byte value plus offset, and a negative
            // byte gives an index below offset.
            if (decodeBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[bytes[length - 1 - i] + offset] - shift);
                }
                return new String(result);
            }
            if (decodeChars) {
                // Unlike the bytes branch, this branch and the codes branch subtract offset from
                // each code before the table lookup.
                int length = chars.length;
                char[] result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (table[chars[length - 1 - i] - offset] - shift);
                }
                return new String(result);
            }
            int length = codes.length;
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = (char) (table[codes[length - 1 - i] - offset] - shift);
            }
            return new String(result);
        }

        @Override
        public void onAppExit(FlurryAdBanner ad) {
            // Offset 127 with encoded text; since decodeBytes is true, the bytes branch of decode
            // produces the event name.
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad);
            if (listener != null) {
                listener.onAppExit(ad);
            }
        }

        @Override
        public void onClicked(FlurryAdBanner ad) {
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad);
            if (listener != null) {
                listener.onClicked(ad);
            }
        }

        @Override
        public void onCloseFullscreen(FlurryAdBanner ad) {
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad);
            if (listener != null) {
                listener.onCloseFullscreen(ad);
            }
        }

        @Override
        public void onError(FlurryAdBanner ad, FlurryAdErrorType errorType, int errorCode) {
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad, errorType, errorCode);
            if (listener != null) {
                listener.onError(ad, errorType, errorCode);
            }
        }

        @Override
        public void onFetched(FlurryAdBanner ad) {
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad);
            if (listener != null) {
                listener.onFetched(ad);
            }
        }

        @Override
        public void onRendered(FlurryAdBanner ad) {
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad);
            if (listener != null) {
                listener.onRendered(ad);
            }
        }

        @Override
        public void onShowFullscreen(FlurryAdBanner ad) {
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad);
            if (listener != null) {
                listener.onShowFullscreen(ad);
            }
        }

        @Override
        public void onVideoCompleted(FlurryAdBanner ad) {
            forwardCall(this, callContext, decode(null, 127, null,
                    "")
                    .intern(), ad);
            if (listener != null) {
                listener.onVideoCompleted(ad);
            }
        }

        @Override
        public final Object get2() {
            return listener;
        }
    }

    public class InterstitialListenerProxy implements FlurryAdInterstitialListener, Supplier {
        /**
         * Per-class table that decode slices; the event names below use ranges up to offset 227
         * plus length 45, so it must hold at least 272 chars.
         */
        public static char[] table = {};
        /**
         * Mixed into each char together with its index, exactly as stringKey is in the outer
         * decode.
         */
        public static long key = 4763748904950614541L;
        public FlurryAdInterstitialListener listener;
        public BridgeContext callContext;

        public InterstitialListenerProxy(FlurryAdInterstitialListener listener, BridgeContext callContext) {
            this.listener = listener;
            this.callContext = callContext;
        }

        // Decodes a string from this class's table
        public static String decode(int offset, char charKey, int length) {
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                // Same scheme as the outer decode, but over this class's table and key, so the
                // same offset yields a different string here.
                chars[i] = (char) (int) (table[offset + i] ^ i * key ^ charKey);
            }
            return new String(chars);
        }

        @Override
        public void onAppExit(FlurryAdInterstitial ad) {
            // The event name is the slice of 38 chars at offset 151; reporting happens before the
            // wrapped listener is called, as in every callback here.
            forwardCall(this, callContext, decode(151, '\u8460', 38).intern(), ad);
            if (listener != null) {
                listener.onAppExit(ad);
            }
        }

        @Override
        public void onClicked(FlurryAdInterstitial ad) {
            forwardCall(this, callContext, decode(189, '\0', 38).intern(), ad);
            if (listener != null) {
                listener.onClicked(ad);
            }
        }

        @Override
        public void onClose(FlurryAdInterstitial ad) {
            forwardCall(this, callContext, decode(115, '\0', 36).intern(), ad);
            if (listener != null) {
                listener.onClose(ad);
            }
        }

        @Override
        public void onDisplay(FlurryAdInterstitial ad) {
            forwardCall(this, callContext, decode(77, '\0', 38).intern(), ad);
            if (listener != null) {
                listener.onDisplay(ad);
            }
        }

        @Override
        public void onError(FlurryAdInterstitial ad, FlurryAdErrorType errorType, int errorCode) {
            // The error type and code are forwarded after the ad and passed on in the same order.
            forwardCall(this, callContext, decode(227, '\0', 45).intern(), ad, errorType, errorCode);
            if (listener != null) {
                listener.onError(ad, errorType, errorCode);
            }
        }

        @Override
        public void onFetched(FlurryAdInterstitial ad) {
            forwardCall(this, callContext, decode(0, '\u5acb', 38).intern(), ad);
            if (listener != null) {
                listener.onFetched(ad);
            }
        }

        @Override
        public void onRendered(FlurryAdInterstitial ad) {
            forwardCall(this, callContext, decode(38, '\uda0f', 39).intern(), ad);
            if (listener != null) {
                listener.onRendered(ad);
            }
        }

        @Override
        public void onVideoCompleted(FlurryAdInterstitial ad) {
            forwardCall(this, callContext, decode(227, '\0', 45).intern(), ad);
            if (listener != null) {
                listener.onVideoCompleted(ad);
            }
        }

        @Override
        public final Object get2() {
            return listener;
        }
    }

    public class AgentListenerProxy implements FlurryAgentListener, Supplier {
        /**
         * These four chars are passed together as the key to CharPairCipher.decrypt for every pair
         * in decode.
         */
        public static char key1 = '\u879a';
        public static char key2 = '\ub232';
        public static char key3 = '\u150b';
        public static char key4 = '\u36d0';
        public FlurryAgentListener listener;
        public BridgeContext callContext;

        public AgentListenerProxy(FlurryAgentListener listener, BridgeContext callContext) {
            this.listener = listener;
            this.callContext = callContext;
        }

        // Deciphers the text two chars at a time; the first result char holds the length
        public static String decode(String text) {
            // Chars are taken in pairs, so an odd input length throws at chars[i + 1]; decrypt
            // changes the pair in place, and its result is copied back. The first output char
            // gives the count of chars to keep after it: for 6 input chars with result[0] equal to
            // 4, chars 1 to 4 are returned and the last is dropped. result[0] must not exceed the
            // length minus one.
            char[] chars = text != null ? text.toCharArray() : null;
            char[] result = new char[chars.length];
            char[] pair = new char[2];
            for (int i = 0; i < chars.length; i += 2) {
                pair[0] = chars[i];
                pair[1] = chars[i + 1];
                CharPairCipher.decrypt(pair, key1, key2, key3, key4);
                result[i] = pair[0];
                result[i + 1] = pair[1];
            }
            return new String(result, 1, result[0]);
        }

        @Override
        public void onSessionStarted() {
            // onSessionStarted has no arguments, so only the event name is forwarded before the
            // wrapped listener is called.
            forwardCall(this, callContext, decode("")
                    .intern());
            if (listener != null) {
                listener.onSessionStarted();
            }
        }

        @Override
        public final Object get2() {
            // Returns the wrapped agent listener, or null when the proxy was created without one.
            return listener;
        }
    }
}
