/*
 * Connects an agent to the InMobi ads SDK by resolving requested names to SDK and wrapper classes,
 * by registering named handlers, and by wrapping SDK listeners so the wrapped object can be handed
 * back through get2. Names are not stored as literals; decodeString6 builds them at run time from
 * a char table filled once in the static initializer, and the nested AdBridgeListeners uses
 * decodeStringJ in the same role. A lookup checks the name's hash first and then its full text,
 * turns a match into a small index, and turns that index into a class. createHandlers returns a
 * fresh map from decoded keys to handlers, each of which casts its first argument and passes it to
 * a static helper. AdBridgeListeners widens both the lookup and the handler map and defers to this
 * class for every other name. Most static methods also read and write the shared counters
 * lastIndex and nextIndex.
 */
package app.bridge;

import com.inmobi.ads.AdContainer;
import com.inmobi.ads.AdUnit;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.NativeRecyclerViewAdapter;
import com.inmobi.ads.NativeVideoView;
import com.inmobi.ads.ViewableAd;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.hw;
import com.inmobi.hx;
import com.inmobi.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;
import com.soomla.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the InMobi SDK, built on AdapterInstance, whose constructor receives the adapter
 * name and the agent; the subclass AdBridgeListeners extends this class and overrides both the
 * lookup and the handler factory.
 */
public class AdBridge2 extends AdapterInstance {
    /**
     * Multiplier in decodeString6: the mask for position i is the low 32 bits of i * xorKey2 XOR
     * key, so each position of a decoded string gets its own mask.
     */
    public static long xorKey2 = -2663692891244048694L;
    /**
     * Shared counter; every write stores some sum % 128, and because both counters start at 0 or 1
     * and only non-negative values are added, they stay within 0..127; for example nextIndex 1
     * plus 53 gives 54.
     */
    public static int lastIndex = 0;
    /**
     * Partner counter to lastIndex, updated the same way with x % 128, so it also stays within
     * 0..127.
     */
    public static int nextIndex = 1;
    /**
     * Source chars for decodeString6; each call reads stringTable[index] through stringTable[index
     * + length - 1], so every caller needs index + length to be at most 851.
     */
    public static char[] stringTable;

    static {
        try {
            // Exactly 851 chars are copied, which matches the largest index plus length used by
            // the calls shown: 827 + 24 = 851.
            char[] data = new char[851];
            // The string becomes one byte per char through ISO-8859-1, and asCharBuffer joins each
            // pair of bytes big-endian into one char, so 851 chars need 1702 bytes; with fewer
            // bytes get throws BufferUnderflowException.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(data, 0, 851);
            stringTable = data;
        } catch (Throwable thrown) {
            // UnsupportedEncodingException is a checked exception, and rethrow lets it and
            // anything else leave the initializer unchanged; the JVM then reports it as a failed
            // class initialization.
            throw rethrow(thrown);
        }
    }

    /**
     * Name and agent go to AdapterInstance unchanged, and this class adds no instance state of its
     * own.
     */
    public AdBridge2(String name, IAgent agent) {
        super(name, agent);
    }

    // Decodes one entry of the string table.
    public static String decodeString6(int index, char obfuscatedKey, int length) {
        int next = nextIndex + 53;
        int last = next % 128;
        lastIndex = last;
        int i = 0;
        // A length of 0 gives an empty string without reading the table, and a negative length
        // throws NegativeArraySizeException here.
        char[] result = new char[length];
        while (true) {
            // The loop runs once for each i from 0 to length - 1, and 58 is the marker for leaving
            // it.
            int current = i < length ? 27 : 58;
            if (current == 58) {
                break;
            }
            // The product is taken in long and then cut to int; at i = 0 the product is 0, so the
            // mask is only the key, and with a key of '\0' the first char is copied from the table
            // unchanged.
            int mixed = (int) ((((long) i) * xorKey2) ^ ((long) obfuscatedKey));
            int shifted = mixed ^ stringTable[index + i];
            // The int is cut to its low 16 bits, so the higher bits of the mask never reach the
            // result.
            result[i] = (char) shifted;
            i++;

            int next2 = lastIndex + 45;
            nextIndex = next2 % 128;
        }
        return new String(result);
    }

    @Override
    public final String fallbackName() {
        int next = nextIndex + 35;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            String version = InMobiSdk.getVersion();
            int dummy = 45 / 0;
            return version;
        }

        // The result is the version string reported by InMobiSdk.getVersion().
        return InMobiSdk.getVersion();
    }

    @Override
    public Class findClassFallback(String name) {
        // 21 is the default on purpose: the case for -1304544044 is the one matching branch that
        // never sets index, so that name resolves to NativeAdEventListener through case 21.
        int index = 21;
        // A null name throws NullPointerException here. Switching on the hash narrows the choice
        // to one candidate, and the equals check then rules out a different string with the same
        // hash; a hash hit whose text differs sets index to -1, so the lookup returns null.
        switch (name.hashCode()) {
            case -2044438337:
                if (name.equals(decodeString6(150, '\u372a', 19).intern())) {
                    int next = lastIndex + 47;
                    nextIndex = next % 128;
                    int dummy = next % 2;
                    index = 7;
                    break;
                }
                index = -1;
                break;

            case -1769689844:
                if (name.equals(decodeString6(221, '\0', 9).intern())) {
                    index = 12;
                    break;
                }
                index = -1;
                break;

            case -1716191362:
                if (name.equals(decodeString6(139, '\u67e1', 11).intern())) {
                    index = 6;
                    break;
                }
                index = -1;
                break;

            case -1405271692:
                if (name.equals(decodeString6(261, '\ud606', 25).intern())) {
                    int next = lastIndex + 27;
                    nextIndex = next % 128;
                    index = next % 2 == 0 ? 60 : 16;
                    break;
                }
                index = -1;
                break;

            case -1401317165:
                if (name.equals(decodeString6(430, '\0', 18).intern())) {
                    index = 23;
                    break;
                }
                index = -1;
                break;

            case -1304544044:
                if (name.equals(decodeString6(386, '\u207e', 21).intern())) {
                    int next = lastIndex + 69;
                    nextIndex = next % 128;
                    int dummy = next % 2;
                    break;
                }
                index = -1;
                break;

            case -1283382335:
                if (name.equals(decodeString6(448, '\0', 20).intern())) {
                    index = 24;
                    break;
                }
                index = -1;
                break;

            case -1191271642:
                if (name.equals(decodeString6(407, '\0', 23).intern())) {
                    index = 22;
                    break;
                }
                index = -1;
                break;

            case -1062227179:
                if (name.equals(decodeString6(16, '\u2ce9', 37).intern())) {
                    index = 1;
                    break;
                }
                index = -1;
                break;

            case -808014786:
                if (name.equals(decodeString6(230, '\uaf75', 15).intern())) {
                    index = 13;
                    break;
                }
                index = -1;
                break;

            case -595852006:
                if (name.equals(decodeString6(191, '\0', 12).intern())) {
                    int next = lastIndex + 123;
                    nextIndex = next % 128;
                    int dummy = next % 2;
                    index = 10;
                    break;
                }
                index = -1;
                break;

            case -560158238:
                if (name.equals(decodeString6(53, '\u9c6f', 18).intern())) {
                    index = 2;
                    break;
                }
                index = -1;
                break;

            case -541364416:
                if (name.equals(decodeString6(0, '\0', 16).intern())) {
                    index = 0;
                    break;
                }
                index = -1;
                break;

            case -313331215:
                if (name.equals(decodeString6(313, '\uc6f0', 29).intern())) {
                    index = 18;
                    break;
                }
                index = -1;
                break;

            case -235933147:
                if (name.equals(decodeString6(127, '\0', 12).intern())) {
                    index = 5;
                    break;
                }
                index = -1;
                break;

            case -204096109:
                if (!name.equals(decodeString6(71, '\0', 41).intern())) {
                    index = -1;
                    break;
                }
                index = 3;
                break;

            case -93733047:
                if (name.equals(decodeString6(112, '\u4599', 15).intern())) {
                    index = 4;
                    break;
                }
                index = -1;
                break;

            case -32161126:
                if (name.equals(decodeString6(203, '\0', 18).intern())) {
                    index = 11;
                    break;
                }
                index = -1;
                break;

            case 99044255:
                if (name.equals(decodeString6(169, '\u89c2', 13).intern())) {
                    index = 8;
                    break;
                }
                index = -1;
                break;

            case 515339810:
                if (name.equals(decodeString6(245, '\0', 10).intern())) {
                    int next = nextIndex + 93;
                    lastIndex = next % 128;
                    int dummy = next % 2;
                    index = 14;
                    break;
                }
                index = -1;
                break;

            case 957243679:
                if (name.equals(decodeString6(342, '\u06d2', 21).intern())) {
                    index = 19;
                    break;
                }
                index = -1;
                break;

            case 1070516081:
                if (name.equals(decodeString6(363, '\u0be6', 23).intern())) {
                    index = 20;
                    break;
                }
                index = -1;
                break;

            case 1228411167:
                if (name.equals(decodeString6(286, '\u7063', 27).intern())) {
                    index = 17;
                    break;
                }
                index = -1;
                break;

            case 1955888231:
                if (name.equals(decodeString6(255, '\u60f7', 6).intern())) {
                    index = 15;
                    break;
                }
                index = -1;
                break;

            case 2035398868:
                if (name.equals(decodeString6(182, '\u2c71', 9).intern())) {
                    index = 9;
                    break;
                }
                index = -1;
                break;

            default:
                index = -1;
                break;
        }

        // The second switch turns the index into a class. Pairs of indices share a result: 0 and 1
        // give one activity class, and 2 and 3 give a different activity class from another
        // package.
        switch (index) {
            case 0:
            case 1:
                return InMobiAdActivity.class;
            case 2:
            case 3:
                return com.inmobi.ads.rendering.InMobiAdActivity.class;
            case 4:
                return NativeVideoView.class;
            case 5:
                return AdUnit.AdMarkupType.class;
            case 6:
                return AdContainer.class;
            case 7:
                return AdContainer.RenderingProperties.class;
            case 8: {
                Class placementTypeClass = AdContainer.RenderingProperties.PlacementType.class;
                int next = nextIndex + 65;
                lastIndex = next % 128;
                if (next % 2 != 0) {
                    ((AdBridge2) null).superHashCode();
                }
                return placementTypeClass;
            }
            case 9:
                return AdContainer.EventType.class;
            case 10:
                return InMobiBanner.class;
            case 11:
                return InMobiInterstitial.class;
            case 12:
                return InMobiSdk.class;
            case 13:
                return InMobiAdRequest.class;
            case 14:
                return ViewableAd.class;
            case 15:
                return AdUnit.class;
            case 16:
                return NativeRecyclerViewAdapter.class;
            case 17:
                return InterstitialAdEventListener.class;
            // The wrapper classes declared below in this file can be looked up by name as well as
            // the SDK listener types they extend.
            case 18:
                return InterstitialEventWrapper.class;
            case 19:
                return BannerAdEventListener.class;
            case 20:
                return BannerEventWrapper.class;
            case 21:
                return NativeAdEventListener.class;
            case 22:
                return NativeListenerWrapper.class;
            case 23:
                return VideoEventListener.class;
            case 24:
                return VideoListenerWrapper.class;

            // Null means this class knows no such name; AdBridgeListeners reaches this method only
            // after its own two names have failed to match.
            default:
                return null;
        }
    }

    @Override
    public Map<String, AdapterInstance.BridgeHandler> createHandlers() {
        // A new map is built on every call, so handlers are never shared between callers, and keys
        // are decoded at call time; if two decoded keys were equal, the later put would replace
        // the earlier handler.
        Map<String, AdapterInstance.BridgeHandler> handlers = new HashMap<>();

        // Every handler reads args.get(0) at most, so an empty list throws
        // IndexOutOfBoundsException and an argument of the wrong type throws ClassCastException at
        // the cast.
        handlers.put(decodeString6(468, '\0', 12).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                // This handler ignores both its arguments and its context and returns the string
                // found by fetchAppId.
                return AdBridge2.fetchAppId();
            }
        });

        handlers.put(decodeString6(480, '\0', 35).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                // The wrapper is an inner class, so it needs an enclosing AdBridge2 instance;
                // AdBridge2.this provides one, and the local alias self below is the same object.
                return AdBridge2.createInterstitialEventWrapper(AdBridge2.this, (InterstitialAdEventListener) args.get(0), ctx);
            }
        });

        // Captured by the anonymous handlers that follow; it refers to the same instance as
        // AdBridge2.this.
        AdBridge2 self = this;
        handlers.put(decodeString6(515, '\u2eb0', 29).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                return AdBridge2.createBannerEventWrapper(self, (BannerAdEventListener) args.get(0), ctx);
            }
        });

        handlers.put(decodeString6(544, '\udbab', 29).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                return AdBridge2.createNativeEventWrapper(self, (NativeAdEventListener) args.get(0), ctx);
            }
        });

        handlers.put(decodeString6(573, '\ua519', 26).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                return AdBridge2.createVideoEventWrapper(self, (VideoEventListener) args.get(0), ctx);
            }
        });

        handlers.put(decodeString6(599, '\0', 20).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                // Turns a string into a PlacementType constant; a string placementTypeOf does not
                // know gives null instead of an exception.
                return AdBridge2.placementTypeOf((String) args.get(0));
            }
        });

        handlers.put(decodeString6(619, '\0', 19).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                // Turns a string into an AdMarkupType constant, or null when the string is not one
                // of the names adMarkupTypeOf knows.
                return AdBridge2.adMarkupTypeOf((String) args.get(0));
            }
        });

        handlers.put(decodeString6(638, '\0', 12).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                // Passes the container's data model through as a plain Object, and a null
                // container throws NullPointerException inside extractDataModel.
                return AdBridge2.extractDataModel((AdContainer) args.get(0));
            }
        });

        handlers.put(decodeString6(650, '\0', 17).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext ctx) {
                // Turns a string into an AdCreativeType constant, or null when adCreativeTypeOf
                // does not know the string.
                return AdBridge2.adCreativeTypeOf((String) args.get(0));
            }
        });

        int next = nextIndex + 81;
        lastIndex = next % 128;
        if (next % 2 != 0) {

            try {
                ((AdBridge2) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        // The map is returned mutable, and AdBridgeListeners.createHandlers depends on that when
        // it adds its own entries to this result.
        return handlers;
    }

    /**
     * Maps three known names to AdCreativeType constants through an index, using the same
     * hash-then-equals check as findClassFallback; a null argument throws NullPointerException,
     * and any other string gives null.
     */
    public static Enum adCreativeTypeOf(String creativeType) {
        int scrambled = -1;
        switch (creativeType.hashCode()) {
            case -2102692847:
                if (creativeType.equals(decodeString6(827, '\0', 24).intern())) {
                    int next = lastIndex + 85;
                    nextIndex = next % 128;
                    int dummy = next % 2;
                    scrambled = 2;
                }
                break;

            case -1357644918:
                if (creativeType.equals(decodeString6(805, '\u2a37', 22).intern())) {
                    int next = nextIndex + 53;
                    lastIndex = next % 128;
                    int dummy = next % 2;
                    scrambled = 1;
                }
                break;

            case 235669401:
                if (creativeType.equals(decodeString6(781, '\0', 24).intern())) {
                    // For this name the index depends on the parity of lastIndex + 7: with
                    // lastIndex at 54 the sum is 61, which is odd, so the result is the
                    // unsupported-or-unknown constant, while an even sum gives the video constant.
                    int next2 = lastIndex + 7;
                    nextIndex = next2 % 128;

                    if (next2 % 2 != 0) {
                        scrambled = 0;
                    } else {
                        scrambled = 1;
                    }
                }

                break;

            default:
                break;
        }

        switch (scrambled) {
            case 0:
                return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
            case 1:
                return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
            case 2:
                return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;

            default:
                return null;
        }
    }

    public static Object extractDataModel(AdContainer adContainer) {
        int next = nextIndex + 39;
        lastIndex = next % 128;
        // The value comes straight from adContainer.getDataModel(), and a null container throws
        // NullPointerException at this call.
        Object dataModel = adContainer.getDataModel();

        int next2 = nextIndex + 111;
        lastIndex = next2 % 128;
        if (next2 % 2 == 0) {
            return dataModel;
        }

        try {
            Object[] dummy = null;
            int dummyLength = dummy.length;
        } catch (Throwable throwable) {
            throw throwable;
        }

        return dataModel;
    }

    /**
     * Maps three known names to AdMarkupType constants, with the same hash-then-equals check and
     * the same null results as the other enum mappers.
     */
    public static Enum adMarkupTypeOf(String markupType) {
        int scrambled = -1;
        switch (markupType.hashCode()) {
            case 556003820:
                if (markupType.equals(decodeString6(713, '\0', 23).intern())) {
                    // For this name the index follows the parity of lastIndex + 31: an odd sum
                    // selects the HTML markup constant and an even sum selects the JSON constant.
                    int next = lastIndex + 31;
                    nextIndex = next % 128;

                    if (next % 2 != 0) {
                        scrambled = 0;
                    } else {
                        scrambled = 1;
                    }
                }

                break;

            // The second name always maps to the JSON constant, and the third always maps to the
            // unknown-markup constant.
            case 556062505:
                if (markupType.equals(decodeString6(736, '\0', 23).intern())) {
                    scrambled = 1;
                }
                break;

            case 1382961856:
                if (markupType.equals(decodeString6(759, '\0', 22).intern())) {
                    int next2 = lastIndex + 33;
                    nextIndex = next2 % 128;
                    int dummy = next2 % 2;

                    int next3 = lastIndex + 63;
                    nextIndex = next3 % 128;
                    int dummy2 = next3 % 2;

                    scrambled = 2;
                }

                break;

            default:
                break;
        }

        switch (scrambled) {
            case 0:
                return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_HTML;
            case 1:
                return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_JSON;
            case 2:
                return AdUnit.AdMarkupType.AD_MARKUP_TYPE_UNKNOWN;

            default:
                return null;
        }
    }

    /**
     * Recognizes two placement names, one giving the inline constant and one giving the fullscreen
     * constant; every other string gives null, and null input throws NullPointerException.
     */
    public static Enum placementTypeOf(String placementType) {
        int scrambled = -1;
        switch (placementType.hashCode()) {
            case -1097819034:
                if (placementType.equals(decodeString6(688, '\u1acc', 25).intern())) {
                    int next = lastIndex + 55;
                    nextIndex = next % 128;

                    int dummy = next % 2;
                    scrambled = 1;
                }
                break;

            case 1554700484:
                if (placementType.equals(decodeString6(667, '\uf145', 21).intern())) {
                    int next2 = lastIndex + 113;
                    nextIndex = next2 % 128;
                    int dummy = next2 % 2;
                    scrambled = 0;
                }
                break;

            default:
                break;
        }

        switch (scrambled) {
            case 0:
                return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE;
            case 1:
                return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_FULLSCREEN;

            default:
                int next2 = nextIndex + 101;
                lastIndex = next2 % 128;
                int dummy = next2 % 2;
                return null;
        }
    }

    /**
     * Returns what getAppId finds; the counter updates around that call do not change the value.
     */
    public static String fetchAppId() {
        int next = nextIndex + 117;
        lastIndex = next % 128;
        int dummy = next % 2;

        // getAppId catches every Throwable raised inside its own try blocks, so this call gives a
        // string from one of its fallbacks.
        String appId = getAppId();

        int next2 = lastIndex + 109;
        nextIndex = next2 % 128;
        if (next2 % 2 != 0) {
            return appId;
        }
        try {
            int scrambled = 79 / 0;
        } catch (Throwable throwable) {
            throw throwable;
        }

        return appId;
    }

    /**
     * Tries several sources in a fixed order: a.a.d(), then a.a.e(), then hw.e(), then hx.f().
     * Each later source is used only when the ones before it give no usable value.
     */
    public static String getAppId() {
        int next = nextIndex + 87;
        lastIndex = next % 128;
        int scrambled = next % 2;
        // Assigned only on the paths that leave the labeled block with break resolved, that is,
        // when a.a.d() returned a non-null String.
        String appId;

        resolved:
        {
            try {
                try {
                    String sdkVersion;
                    if (scrambled != 0) {
                        sdkVersion = com.inmobi.commons.a.a.d();
                        boolean isString = sdkVersion instanceof String;
                        ((AdBridge2) null).superHashCode();
                        if (isString) {
                            appId = sdkVersion.toString();
                            break resolved;
                        }
                    } else {
                        sdkVersion = com.inmobi.commons.a.a.d();
                        // instanceof is false for null, so a null result from d() skips the break
                        // and falls through to a.a.e().
                        if (sdkVersion instanceof String) {
                            appId = sdkVersion.toString();
                            break resolved;
                        }
                    }
                } catch (NoSuchMethodError e) {
                    // older SDK builds only offer the second getter
                }
                // Reached when d() gave null or when the runtime lacks that method; whatever e()
                // returns, including null, is returned as it stands.
                return com.inmobi.commons.a.a.e();
            } catch (Throwable throwable) {
                try {
                    return hw.e();
                } catch (Throwable throwable2) {
                    return hx.f();
                }
            }
        }

        int next2 = lastIndex + 107;
        nextIndex = next2 % 128;
        if (next2 % 2 != 0) {
            return appId;
        }
        ((AdBridge2) null).superHashCode();
        return appId;
    }

    public static InterstitialEventWrapper createInterstitialEventWrapper(AdBridge2 self, InterstitialAdEventListener listener, BridgeContext ctx) {
        // self.new ties the inner wrapper to the given instance; the constructor keeps only the
        // listener and does not store ctx.
        InterstitialEventWrapper wrapper = self.new InterstitialEventWrapper(listener, ctx);

        int next = lastIndex + 67;
        nextIndex = next % 128;
        int dummy = next % 2;

        return wrapper;
    }

    public static BannerEventWrapper createBannerEventWrapper(AdBridge2 self, BannerAdEventListener listener, BridgeContext ctx) {
        // Builds the banner wrapper around the listener in the same way, bound to self as its
        // enclosing instance.
        BannerEventWrapper wrapper = self.new BannerEventWrapper(listener, ctx);

        int next = lastIndex + 85;
        nextIndex = next % 128;
        int dummy = next % 2;

        if (dummy == 0) {
            try {
                int dummyVal = 55 / 0;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        return wrapper;
    }

    public static NativeListenerWrapper createNativeEventWrapper(AdBridge2 self, NativeAdEventListener listener, BridgeContext ctx) {

        // Builds the native-ad wrapper around the listener, bound to self as its enclosing
        // instance.
        NativeListenerWrapper wrapper = self.new NativeListenerWrapper(listener, ctx);

        int next = lastIndex + 85;
        nextIndex = next % 128;
        int dummy = next % 2;

        return wrapper;
    }

    public static VideoListenerWrapper createVideoEventWrapper(AdBridge2 self, VideoEventListener listener, BridgeContext ctx) {
        // Builds the video wrapper around the listener, bound to self as its enclosing instance.
        VideoListenerWrapper wrapper = self.new VideoListenerWrapper(listener, ctx);

        int next = nextIndex + 31;
        lastIndex = next % 128;
        int dummy = next % 2;

        return wrapper;
    }

    /**
     * A subclass declared inside its parent that adds two more listener types, an interstitial one
     * and a banner one, to both the class lookup and the handler map. It keeps its own counters
     * and decoder, separate from those of AdBridge2.
     */
    public static final class AdBridgeListeners extends AdBridge2 {
        /**
         * Added to charBase to give the first char of each decoded string.
         */
        public static int offsetA = -1374772411;
        /**
         * Added to lengthOffset to give the requested length, and added to a table entry when the
         * length is read from the table.
         */
        public static int offsetB = 120;
        /**
         * Added to tableIndex to give the array position for both the stored length and the start
         * of the char data.
         */
        public static int offsetC = -1488420570;
        /**
         * Preferred source in decodeStringJ; shortTable is read only while byteTable is null.
         */
        public static byte[] byteTable = new byte[0];
        public static short[] shortTable;

        public static int lastIndexJ = 0;
        public static int nextIndexJ = 1;

        // Decodes a string from the byte table, or from the short table when there is none.
        public static String decodeStringJ(int charBase, int lengthOffset, short delta, int tableIndex, byte mask) {
            StringBuilder sb = new StringBuilder();
            // A result of -1 is a marker meaning the real length is stored in a table, and on the
            // path where the parity test passes it is read at offsetC + tableIndex.
            int length = lengthOffset + offsetB;
            int extraStep = 0;
            int i = 1;
            boolean fromTable;
            if (length == -1) {
                int x = nextIndexJ + 37;
                lastIndexJ = x % 128;
                if (x % 2 == 0) {
                    fromTable = true;
                } else {
                    fromTable = false;
                }
            } else {
                fromTable = false;
            }
            lengthFound:
            {
                if (fromTable) {
                    int x = lastIndexJ + 117;
                    nextIndexJ = x % 128;
                    if (x % 2 == 0) {
                        byte[] bytes = byteTable;
                        try {
                            int dummy = 39 / 0;
                        } catch (Throwable thrown) {
                            throw thrown;
                        }
                        if (bytes != null) {
                            // The byte entry plus offsetB is cut back to a byte, so a stored
                            // length read this way is limited to -128..127.
                            length = (byte) (byteTable[offsetC + tableIndex] + offsetB);
                            break lengthFound;
                        }
                    } else if (byteTable != null) {
                        length = (byte) (byteTable[offsetC + tableIndex] + offsetB);
                        break lengthFound;
                    }
                    length = (short) (shortTable[offsetC + tableIndex] + offsetB);
                    int y = nextIndexJ + 49;
                    lastIndexJ = y % 128;
                    int z = y % 2;
                }
            }
            if (length > 0) {
                // Chars are read backward, starting at the last position of the run and moving
                // down by one; when the length came from the table, extraStep adds one so the data
                // begins just after the stored length.
                int start = tableIndex + length - 2 + offsetC;
                if (fromTable) {
                    int x = nextIndexJ + 55;
                    lastIndexJ = x % 128;
                    int y = x % 2;
                    extraStep = 1;
                }
                int position = start + extraStep;
                // The first char does not come from the table; it is charBase + offsetA, cut to 16
                // bits.
                char current = (char) (charBase + offsetA);
                sb.append(current);
                for (; i < length; i++) {
                    byte[] bytes = byteTable;
                    int nextPosition;
                    if (bytes != null) {
                        nextPosition = position - 1;
                        // Each following char adds (entry + delta) XOR mask to the running char,
                        // with wraparound mod 65536. For example, a length of 3 appends the base
                        // char and then two such sums, reading positions start and start - 1.
                        current += (byte) (bytes[position] + delta) ^ mask;
                    } else {
                        short[] shorts = shortTable;
                        nextPosition = position - 1;
                        current += (short) (shorts[position] + delta) ^ mask;
                        int x = nextIndexJ + 101;
                        lastIndexJ = x % 128;
                        int y = x % 2;
                    }
                    position = nextPosition;
                    sb.append(current);
                }
            }
            return sb.toString();
        }

        /**
         * Wraps an InterstitialAdListener2 and returns it from get2; ctx is accepted but not
         * stored.
         */
        public final class InterstitialListenerWrapper implements InMobiInterstitial.InterstitialAdListener2, Supplier {
            public static int unwrapCounter = 1;

            public InterstitialListenerWrapper(InMobiInterstitial.InterstitialAdListener2 wrapped, BridgeContext ctx) {
                this.listener = wrapped;
            }

            @Override
            public final Object get2() {
                int next = unwrapCounter + 61;
                int scrambled = next % 128;

                InMobiInterstitial.InterstitialAdListener2 result;
                if (next % 2 != 0) {
                    result = this.listener;
                    try {
                        ((InterstitialListenerWrapper) null).superHashCode();
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                } else {
                    result = this.listener;
                }

                int next2 = unwrapCounter + 5;
                int scrambled2 = next2 % 128;
                int dummy2 = next2 % 2;

                return result;
            }

            private int superHashCode() {
                return super.hashCode();
            }

            /**
             * Set once by the constructor and returned by get2; it may be null if a null listener
             * was passed in.
             */
            public InMobiInterstitial.InterstitialAdListener2 listener;
        }

        public AdBridgeListeners(String name, IAgent logger) {
            super(name, logger);
        }

        @Override
        public final Map<String, AdapterInstance.BridgeHandler> createHandlers() {
            final AdBridgeListeners self = this;
            Map<String, AdapterInstance.BridgeHandler> handlers = super.createHandlers();
            handlers.put(decodeStringJ(1374772510, -121, (short) 0, 1488420609, (byte) 0).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext ctx) {
                    // Casts the first argument to InterstitialAdListener2; an argument of another
                    // type throws ClassCastException.
                    return AdBridgeListeners.createInterstitialListenerWrapper(self, (InMobiInterstitial.InterstitialAdListener2) args.get(0), ctx);
                }
            });
            handlers.put(decodeStringJ(1374772510, -121, (short) 0, 1488420639, (byte) 0).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext ctx) {
                    // Casts the first argument to BannerAdListener and wraps it the same way.
                    return AdBridgeListeners.createBannerListenerWrapper(self, (InMobiBanner.BannerAdListener) args.get(0), ctx);
                }
            });

            int next = lastIndexJ + 121;
            nextIndexJ = next % 128;
            int dummy = next % 2;

            return handlers;
        }

        public static BannerListenerWrapper createBannerListenerWrapper(AdBridgeListeners self, InMobiBanner.BannerAdListener listener, BridgeContext ctx) {
            // The inner banner wrapper needs self as its enclosing instance; only the listener is
            // kept.
            BannerListenerWrapper wrapper = self.new BannerListenerWrapper(listener, ctx);

            int next = lastIndexJ + 19;
            nextIndexJ = next % 128;
            int dummy = next % 2;

            return wrapper;
        }

        /**
         * Wraps a BannerAdListener, stores the listener and hands it back from get2; the context
         * passed to the constructor is not kept.
         */
        public final class BannerListenerWrapper implements InMobiBanner.BannerAdListener, Supplier {
            public static int unwrapCounter = 0;

            public InMobiBanner.BannerAdListener listener;

            public BannerListenerWrapper(InMobiBanner.BannerAdListener listener, BridgeContext ctx) {
                this.listener = listener;
            }

            @Override
            public final Object get2() {

                int next = unwrapCounter + 49;
                int scrambled = next % 128;

                InMobiBanner.BannerAdListener result;
                if (next % 2 != 0) {
                    result = listener;
                } else {
                    result = listener;
                    int dummy = 78 / 0;
                }

                int next2 = unwrapCounter + 19;
                int scrambled2 = next2 % 128;
                if (next2 % 2 != 0) {
                    return result;
                }

                ((BannerListenerWrapper) null).superHashCode();
                return result;

            }

            private int superHashCode() {
                return super.hashCode();
            }

        }

        public static InterstitialListenerWrapper createInterstitialListenerWrapper(AdBridgeListeners self, InMobiInterstitial.InterstitialAdListener2 listener, BridgeContext ctx) {
            // Creates the interstitial wrapper bound to self; the constructor does not store ctx.
            InterstitialListenerWrapper wrapper = self.new InterstitialListenerWrapper(listener, ctx);

            int next = lastIndexJ + 29;
            nextIndexJ = next % 128;


            int scrambled = (next % 2 == 0) ? 46 : 28;

            if (scrambled != 28) {
                try {
                    int scrambledDummy = 92 / 0;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }

            return wrapper;
        }

        @Override
        public final Class findClassFallback(String name) {
            // Starts at -1 so that any name not matched here falls through to
            // super.findClassFallback. Parent names therefore still resolve, and these two names
            // are checked before the parent is consulted.
            int index = -1;
            switch (name.hashCode()) {
                case 1505622627:
                    if (name.equals(decodeStringJ(1374772477, -121, (short) 0, 1488420593, (byte) 0).intern())) {
                        int next2 = nextIndexJ + 39;
                        lastIndexJ = next2 % 128;
                        int dummy = next2 % 2;

                        index = 1;
                    }
                    break;
                case 1719861807:
                    if (name.equals(decodeStringJ(1374772484, -121, (short) 0, 1488420570, (byte) 0).intern())) {
                        int next3 = nextIndexJ + 23;
                        lastIndexJ = next3 % 128;
                        int dummy = next3 % 2;

                        index = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    return InMobiInterstitial.InterstitialAdListener2.class;
                case 1:
                    return InMobiBanner.BannerAdListener.class;
                default:
                    // Hands the name to AdBridge2's lookup, which returns null for names it also
                    // does not know.
                    return super.findClassFallback(name);
            }
        }
    }

    /**
     * Inner class of AdBridge2 that extends the SDK's InterstitialAdEventListener and keeps the
     * listener it wraps, so get2 can return that listener later.
     */
    public class InterstitialEventWrapper extends InterstitialAdEventListener implements Supplier {
        public static int unwrapCounter = 0;

        static {
            try {
                // The decoded chars go only into a local array that nothing reads afterwards.
                char[] data = new char[743];
                ByteBuffer.wrap(""
                        .getBytes("ISO-8859-1")).asCharBuffer().get(data, 0, 743);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public InterstitialEventWrapper(InterstitialAdEventListener wrapped, BridgeContext ctx) {
            // Only the listener is stored, and ctx is dropped.
            this.listener = wrapped;
        }

        @Override
        public final Object get2() {

            int next = unwrapCounter + 49;
            int scrambled = next % 128;

            InterstitialAdEventListener result;
            if (next % 2 != 0) {
                result = this.listener;
            } else {
                result = this.listener;
                int dummy = 6 / 0;
            }

            return result;
        }

        public InterstitialAdEventListener listener;
    }

    /**
     * Inner class that wraps a BannerAdEventListener and returns it from get2; the class-wide
     * counters are shared by all instances of this class.
     */
    public class BannerEventWrapper extends BannerAdEventListener implements Supplier {
        public static int unwrapCounter = 0;
        public static int eventCounter = 1;

        public BannerEventWrapper(BannerAdEventListener wrapped, BridgeContext ctx) {
            this.listener = wrapped;
        }

        @Override
        public final Object get2() {

            int next = unwrapCounter + 111;
            // Writes the class-wide eventCounter, keeping it in 0..127.
            eventCounter = next % 128;
            int eventScrambled = next % 2;

            BannerAdEventListener result;
            if (eventScrambled == 0) {
                result = this.listener;
                try {
                    Object[] dummy = null;
                    int dummyLength = dummy.length;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            } else {
                result = this.listener;
            }

            int next2 = eventCounter + 73;
            unwrapCounter = next2 % 128;
            int scrambled = next2 % 2;

            if (scrambled == 0) {
                return result;
            }
            try {
                int dummy2 = 36 / 0;
            } catch (Throwable thrown) {
                throw thrown;
            }

            return result;
        }

        /**
         * The listener to be returned by get2, stored without a null check.
         */
        public BannerAdEventListener listener;
    }

    /**
     * Inner class that wraps a NativeAdEventListener in the same way as the other wrappers: it
     * stores the listener and returns it from get2.
     */
    public class NativeListenerWrapper extends NativeAdEventListener implements Supplier {
        public static int unwrapCounter = 0;

        static {
            try {
                char[] data = new char[592];
                ByteBuffer.wrap(""
                        .getBytes("ISO-8859-1")).asCharBuffer().get(data, 0, 592);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        public NativeListenerWrapper(NativeAdEventListener wrapped, BridgeContext ctx) {
            this.listener = wrapped;
        }

        @Override
        public final Object get2() {

            int next = unwrapCounter + 7;
            int scrambled = next % 128;


            NativeAdEventListener result;
            if (next % 2 != 0) {
                result = this.listener;
            } else {
                result = this.listener;
                int dummy = 94 / 0;
            }

            return result;
        }

        public NativeAdEventListener listener;
    }

    /**
     * Inner class that wraps a VideoEventListener, stores it and returns it from get2.
     */
    public class VideoListenerWrapper extends VideoEventListener implements Supplier {
        public static int unwrapCounter = 0;


        public VideoListenerWrapper(VideoEventListener wrapped, BridgeContext ctx) {
            this.listener = wrapped;
        }

        @Override
        public final Object get2() {

            int next = unwrapCounter + 113;
            int scrambled = next % 128;
            boolean test = (next % 2 != 0);

            VideoEventListener result;
            if (test) {
                result = this.listener;
            } else {
                result = this.listener;
                int dummy = 8 / 0;
            }

            return result;
        }

        public VideoEventListener listener;
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is thrown
        // unchanged; the RuntimeException return type lets callers write throw rethrow(x) so the
        // compiler knows that statement never completes.
        throw (T) thrown;
    }

    private int superHashCode() {
        // Returns the hash code of AdapterInstance, which AdBridge2 does not override.
        return super.hashCode();
    }
}
