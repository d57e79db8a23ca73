/*
 * Exposes getters on ad SDK objects, and wrappers around SDK listeners, as named handlers, and
 * resolves class names to Class objects, all for callers that work through the AdapterInstance
 * base. createHandlers fills a HashMap whose keys come from decodeString and whose values are
 * BridgeHandler objects; each handler casts its positional arguments and forwards them to one
 * static method here. findClassFallback maps a name to a Class through a switch on hashCode, then
 * confirms the match with equals. The nested InneractiveBridge extends both: it starts from the
 * base handler map, and it falls back to the base class lookup for names it does not match, using
 * its own character table, key and counters. Most static methods also advance the shared static
 * callSeed and callCount counters, which are reduced modulo 128 and whose parity chooses between
 * branches.
 */
package app.bridge;

import android.view.ViewGroup;

import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;
import com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveContentController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.heyzap.common.lifecycle.AdImpressionData;
import com.heyzap.house.abstr.AbstractActivity;
import com.heyzap.house.model.AdModel;
import com.heyzap.house.view.InterstitialWebView;
import com.heyzap.internal.Constants;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.ExchangeAdResponse;
import com.heyzap.sdk.ads.ExchangeAdResponseInneractive;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.HeyzapInterstitialActivity;
import com.heyzap.sdk.ads.HeyzapVideoActivity;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;
import com.soomla.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base that adds to AdapterInstance a handler map and a class-name lookup for the ad SDK
 * types imported above; the concrete InneractiveBridge further down extends both. The static
 * fields here belong to the class, not to instances, so every bridge object and every thread
 * calling the static methods reads and writes the same counters and table.
 */
public abstract class AdBridgeBase extends AdapterInstance {
    // Counters that drive the parity checks in each method.
    public static int callSeed;
    /**
     * callCount starts at 1 and callSeed at 0. Each update stores the other counter plus a
     * constant, modulo 128, so after the first update both values stay in 0..127. Example: if
     * gamePackageOf is the first call, it sets callSeed to (1 + 59) % 128 = 60.
     */
    public static int callCount = 1;
    /**
     * Filled once by the static initializer with 517 chars. decodeString reads from a caller-given
     * offset, so offset + length must not exceed 517, or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static char[] stringTable;
    /**
     * Multiplied by the character index inside decodeString. Only the low 16 bits of each product
     * affect the output, because the XOR result is cast to char.
     */
    public static long stringKey;

    static {
        // Runs once, when the class is initialized. getBytes with a named charset declares the
        // checked UnsupportedEncodingException. Any Throwable here is rethrown unwrapped by
        // sneakyThrow; the JVM then reports a non-Error exception from a static initializer as an
        // ExceptionInInitializerError.
        try {
            char[] chars = new char[517];
            // ISO-8859-1 turns each char of the literal into exactly one byte. asCharBuffer then
            // reads those bytes two at a time in big-endian order, so each table char is built
            // from two consecutive bytes of the literal.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 517);
            stringTable = chars;
            // Key that pairs with this table. InneractiveBridge keeps its own table and key, so an
            // offset only has meaning for the class whose decodeString is called.
            stringKey = 3542251227643333441L;
        } catch (Throwable thrown) {
            // sneakyThrow is declared to return RuntimeException only so that this throw statement
            // compiles; it never returns, because it throws its argument itself.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The extra byte parameter only selects this overload and is otherwise ignored; construction
     * proceeds exactly as in the two-argument constructor. InneractiveBridge's constructor calls
     * this one.
     */
    public AdBridgeBase(String string, IAgent agent, byte b) {
        this(string, agent);
    }

    /**
     * Returns model.getGamePackage(); a null model throws NullPointerException before any value is
     * returned. Both counter steps read callCount and write callSeed, so this method never changes
     * callCount.
     */
    public static String gamePackageOf(AdModel model) {
        // Worked example with callCount = 1: seed = 60 is even, so flag becomes 19 and the block
        // guarded by flag == 35 is skipped. exitSeed = 44 is also even, so the ternary below gives
        // 1, the != 1 test fails, and the method reaches its final return.
        int seed = callCount + 59;
        callSeed = seed % 128;
        int flag = seed % 2 != 0 ? 35 : 19;
        int zero = 0;
        String gamePackage = model.getGamePackage();
        if (flag == 35) {
            try {
                int trap = 7 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int exitSeed = callCount + 43;
        callSeed = exitSeed % 128;
        if ((exitSeed % 2 == 0 ? 1 : zero) != 1) {
            try {
                int length = ((Object[]) null).length;
                return gamePackage;
            } catch (Throwable e) {
                throw e;
            }
        }
        return gamePackage;
    }

    /**
     * Returns model.getAdUnit(). This method reads callSeed and writes callCount, the reverse
     * direction of gamePackageOf, so alternating such calls moves both counters.
     */
    public static Constants.AdUnit adUnitOf(AdModel model) {
        int seed = callSeed + 29;
        callCount = seed % 128;
        int flag = seed % 2 == 0 ? 0 : 1;
        Constants.AdUnit adUnit = model.getAdUnit();
        if (flag != 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return adUnit;
    }

    /**
     * Builds a StatusListenerWrapper around listener. It is a non-static inner class, so it needs
     * an enclosing AdBridgeBase, which is supplied through bridge.new. The context argument is
     * passed on, but the wrapper constructor keeps only the listener.
     */
    public static Object wrapStatusListener(AdBridgeBase bridge, HeyzapAds.OnStatusListener listener, BridgeContext context) {
        StatusListenerWrapper wrapper = bridge.new StatusListenerWrapper(listener, context, (byte) 0);
        int seed = callSeed + 23;
        callCount = seed % 128;
        if ((seed % 2 == 0 ? 1 : 0) != 0) {
            try {
                int trap = 48 / 0;
                return wrapper;
            } catch (Throwable e) {
                throw e;
            }
        }
        return wrapper;
    }

    /**
     * Returns data.getPricingType(), typed as Enum so that the handler map can hand it out as
     * Object. Both counter steps read callCount and write callSeed.
     */
    public static Enum pricingTypeOf(AdImpressionData data) {
        int seed = callCount + 43;
        callSeed = seed % 128;
        int parity = seed % 2;
        AdImpressionData.PricingType pricingType = data.getPricingType();
        int exitSeed = callCount + 9;
        callSeed = exitSeed % 128;
        if ((exitSeed % 2 != 0 ? 36 : 93) != 93) {
            try {
                int trap = 77 / 0;
                return pricingType;
            } catch (Throwable e) {
                throw e;
            }
        }
        return pricingType;
    }

    /**
     * Creates a new BannerListenerWrapper on each call, so wrapping the same listener twice yields
     * two distinct objects. Each wrapper's get2 returns the listener passed here.
     */
    public static Object wrapBannerListener(AdBridgeBase bridge, HeyzapAds.BannerListener listener, BridgeContext context) {
        BannerListenerWrapper wrapper = bridge.new BannerListenerWrapper(listener, context, (byte) 0);
        int seed = callSeed + 67;
        callCount = seed % 128;
        int parity = seed % 2;
        return wrapper;
    }

    /**
     * Reads the static HeyzapAds.config.publisherId field at call time, so the result follows
     * whatever config is current; a null config throws NullPointerException. The method takes no
     * arguments, which is why its handler ignores args.
     */
    public static String publisherId() {
        int seed = callSeed + 39;
        callCount = seed % 128;
        int parity = seed % 2;
        String publisherId = HeyzapAds.config.publisherId;
        // Both steps read callSeed, so callCount ends up as (callSeed + 45) % 128; with callSeed =
        // 60 that is 105.
        int exitSeed = callSeed + 45;
        callCount = exitSeed % 128;
        int exitParity = exitSeed % 2;
        return publisherId;
    }

    /**
     * Reads the public actionUrl field directly, unlike the other AdModel accessors here, which
     * call getters; a null model throws NullPointerException.
     */
    public static String actionUrlOf(AdModel model) {
        int seed = callCount + 7;
        callSeed = seed % 128;
        int parity = seed % 2;
        String actionUrl = model.actionUrl;
        int exitSeed = callCount + 119;
        callSeed = exitSeed % 128;
        int exitParity = exitSeed % 2;
        return actionUrl;
    }

    /**
     * Wraps an AdActionListener in the same way as the other wrap methods. Callers get back an
     * object whose Supplier method get2 returns the listener passed here.
     */
    public static Object wrapAdActionListener(AdBridgeBase bridge, AbstractActivity.AdActionListener listener, BridgeContext context) {
        AdActionListenerWrapper wrapper = bridge.new AdActionListenerWrapper(listener, context, (byte) 0);
        int seed = callSeed + 125;
        callCount = seed % 128;
        int parity = seed % 2;
        return wrapper;
    }

    // Decodes a string from the packed character table.
    public static String decodeString(int offset, char key, int length) {
        // The output has exactly length chars: length 0 gives an empty string without entering the
        // loop, and a negative length throws NegativeArraySizeException on this allocation.
        char[] chars = new char[length];
        int index = 0;
        int seed = callCount + 117;
        callSeed = seed % 128;
        while (true) {
            int parity = seed % 2;
            // The loop ends as soon as index reaches length, so the body runs exactly length
            // times.
            if ((index < length ? 51 : 13) == 13) {
                break;
            }
            // Each output char is table[offset + i] XOR (i * stringKey) XOR key, cut to 16 bits by
            // the char cast. At i = 0 the product is 0, so the first char is table[offset] XOR
            // key, and with key '\0' it is the table char itself. The long product may overflow;
            // Java wraps it silently, and only its low 16 bits matter.
            chars[index] = (char) (int) (stringTable[offset + index] ^ index * stringKey ^ key);
            index++;
            seed = callCount + 1;
            callSeed = seed % 128;
        }
        // Builds a new String on each call. Callers intern the result, so repeated decodes of the
        // same range hand back one canonical String instance.
        String decoded = new String(chars);
        int exitSeed = callSeed + 25;
        callCount = exitSeed % 128;
        int exitParity = exitSeed % 2;
        return decoded;
    }

    /**
     * Returns model.getTag(); reads callCount and writes callSeed.
     */
    public static String tagOf(AdModel model) {
        int seed = callCount + 11;
        callSeed = seed % 128;
        int flag = seed % 2 != 0 ? 50 : 75;
        String tag = model.getTag();
        if (flag == 50) {
            try {
                ((AdBridgeBase) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return tag;
    }

    /**
     * Maps text to a Constants.AdUnit in two stages: the switch on hashCode picks at most one
     * candidate, then equals against a decoded string confirms it and sets index. A value that
     * only collides on hashCode, or matches no case, leaves index at -1 and yields UNKNOWN. A null
     * value throws NullPointerException at hashCode.
     */
    public static Enum parseAdUnit(String value) {
        int index = -1;
        int hashCode = value.hashCode();
        int zero = 0;
        switch (hashCode) {
            case -1999289321:
                if (value.equals(decodeString(491, '\0', 6).intern())) {
                    index = 3;
                }
                break;
            case -1372958932:
                if (value.equals(decodeString(479, '\0', 12).intern())) {
                    int seed = callCount + 123;
                    callSeed = seed % 128;
                    if (seed % 2 != 0) {
                        index = 5;
                        break;
                    }
                    index = 2;
                }
                break;
            case -124225846:
                if ((value.equals(decodeString(467, '\ude3a', 12).intern()) ? 33 : 42) != 42) {
                    index = 1;
                }
                break;
            case 81665115:
                if (value.equals(decodeString(506, '\0', 5).intern())) {
                    int seed = callCount + 29;
                    callSeed = seed % 128;
                    int parity = seed % 2;
                    index = 5;
                }
                break;
            case 437202438:
                if (value.equals(decodeString(497, '\0', 9).intern())) {
                    int seed = callCount + 107;
                    callSeed = seed % 128;
                    if ((seed % 2 == 0 ? 1 : zero) == 0) {
                        index = 5;
                        break;
                    }
                    index = 4;
                }
                break;
            // Unlike most cases, this one tests for a mismatch first and breaks early. On a match,
            // index becomes 0, which the chain below maps to BANNER; parseCreativeType tests the
            // same range and also ends at BANNER, through its index 1.
            case 1951953708:
                if ((value.equals(decodeString(461, '\0', 6).intern()) ? 0 : 1) != 0) {
                    break;
                }
                index = 0;
                break;
            default:
                break;
        }
        // The nested checks translate index into the enum: 0 BANNER, 1 INCENTIVIZED, 2
        // INTERSTITIAL, 3 NATIVE, 4 OFFERWALL, 5 VIDEO, anything else UNKNOWN. This numbering
        // differs from the one in parseCreativeType, so index values carry no shared meaning
        // between the two methods.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index != 5) {
                                return Constants.AdUnit.UNKNOWN;
                            }
                            return Constants.AdUnit.VIDEO;
                        }
                        return Constants.AdUnit.OFFERWALL;
                    }
                    return Constants.AdUnit.NATIVE;
                }
                return Constants.AdUnit.INTERSTITIAL;
            }
            return Constants.AdUnit.INCENTIVIZED;
        }
        return Constants.AdUnit.BANNER;
    }

    /**
     * Returns model.getCreativeType() as text; reads callSeed and writes callCount.
     */
    public static String creativeTypeOf(AdModel model) {
        int seed = callSeed + 13;
        callCount = seed % 128;
        int flag = seed % 2 == 0 ? 56 : 57;
        String creativeType = model.getCreativeType();
        if (flag == 56) {
            try {
                int trap = 94 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return creativeType;
    }

    /**
     * Maps text to an AdImpressionData.PricingType. index starts at 0, so a value that passes the
     * equals check for hash 1449951894 keeps 0 and yields Programmatic. A value that passes the
     * check for hash 655953688 sets 1 and yields Predicted. Every other value, including strings
     * that only collide on hashCode, ends at -1 and yields Unknown.
     */
    public static Enum parsePricingType(String value) {
        int seed = callCount + 121;
        callSeed = seed % 128;
        int parity = seed % 2;
        int index = 0;
        // The labeled blocks stand in for a switch. break secondCase jumps past the inner block to
        // the check for hash 655953688, and break decided skips straight to the enum mapping with
        // index already set.
        decided: {
            secondCase: {
                // Both arms run the same two hash tests, in the same order.
                if (parity != 0) {
                    int hashCode = value.hashCode();
                    try {
                        ((AdBridgeBase) null).baseHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (hashCode == 655953688) {
                        break secondCase;
                    }
                    if (hashCode != 1449951894) {
                        index = -1;
                        break decided;
                    }
                } else {
                    int hashCode = value.hashCode();
                    if (hashCode == 655953688) {
                        break secondCase;
                    }
                    if (hashCode != 1449951894) {
                        index = -1;
                        break decided;
                    }
                }
                // Reached only when the hash is 1449951894. A matching string leaves index at its
                // initial 0; a mismatch sets -1.
                if ((value.equals(decodeString(440, '\0', 12).intern()) ? 81 : 94) != 94) {
                    break decided;
                }
                index = -1;
                break decided;
            }
            // Reached only through break secondCase, that is, only when the hash is 655953688.
            if ((value.equals(decodeString(452, '\0', 9).intern()) ? 59 : 29) != 29) {
                int matchSeed = callSeed + 93;
                callCount = matchSeed % 128;
                int matchParity = matchSeed % 2;
                index = 1;
            } else {
                index = -1;
            }
        }
        // Mapping: 0 Programmatic, 1 Predicted, anything else Unknown.
        if (index != 0) {
            if (index != 1) {
                return AdImpressionData.PricingType.Unknown;
            }
            return AdImpressionData.PricingType.Predicted;
        }
        return AdImpressionData.PricingType.Programmatic;
    }

    /**
     * Uses the same hashCode-then-equals lookup as parseAdUnit, over the same hash codes and
     * decoded ranges plus one extra range at 511, but returns Constants.CreativeType. A null value
     * throws NullPointerException at hashCode.
     */
    public static Enum parseCreativeType(String value) {
        int index = -1;
        int hashCode = value.hashCode();
        int zero = 0;
        switch (hashCode) {
            case -1999289321:
                if (value.equals(decodeString(491, '\0', 6).intern())) {
                    int seed = callSeed + 59;
                    callCount = seed % 128;
                    if (seed % 2 == 0) {
                        index = 5;
                        break;
                    }
                    index = 3;
                }
                break;
            // This range is tested only here, not in parseAdUnit. Its index 0 is the only way to
            // reach STATIC.
            case -1839152530:
                if (value.equals(decodeString(511, '\0', 6).intern())) {
                    index = 0;
                }
                break;
            case -124225846:
                if (value.equals(decodeString(467, '\ude3a', 12).intern())) {
                    int seed = callSeed + 93;
                    callCount = seed % 128;
                    if (seed % 2 == 0) {}
                    index = 2;
                }
                break;
            case 81665115:
                if (value.equals(decodeString(506, '\0', 5).intern())) {
                    index = 5;
                }
                break;
            case 437202438:
                // The ternary yields 1 on a mismatch, so the body runs only when value equals the
                // decoded range at 497, and index 4 then selects OFFERWALL.
                if ((!value.equals(decodeString(497, '\0', 9).intern()) ? 1 : zero) != 1) {
                    int seed = callSeed + 121;
                    callCount = seed % 128;
                    int parity = seed % 2;
                    index = 4;
                }
                break;
            case 1951953708:
                // A mismatch yields 1 and breaks early; a match falls through to index 1, which
                // selects BANNER.
                if ((value.equals(decodeString(461, '\0', 6).intern()) ? 1 : zero) != 1) {
                    break;
                }
                index = 1;
                break;
            default:
                break;
        }
        // Mapping: 0 STATIC, 1 BANNER, 2 INCENTIVIZED, 3 NATIVE, 4 OFFERWALL, 5 VIDEO, anything
        // else UNKNOWN.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index != 5) {
                                return Constants.CreativeType.UNKNOWN;
                            }
                            return Constants.CreativeType.VIDEO;
                        }
                        return Constants.CreativeType.OFFERWALL;
                    }
                    return Constants.CreativeType.NATIVE;
                }
                return Constants.CreativeType.INCENTIVIZED;
            }
            return Constants.CreativeType.BANNER;
        }
        return Constants.CreativeType.STATIC;
    }

    /**
     * Returns the primitive double from getPricingValue; reads callCount and writes callSeed.
     */
    public static double pricingValueOf(AdImpressionData data) {
        int seed = callCount + 9;
        callSeed = seed % 128;
        int parity = seed % 2;
        double pricingValue = data.getPricingValue();
        int exitSeed = callCount + 89;
        callSeed = exitSeed % 128;
        int exitParity = exitSeed % 2;
        return pricingValue;
    }

    // Handlers keyed by decoded method name.
    @Override
    public Map<String, AdapterInstance.BridgeHandler> createHandlers() {
        // A new HashMap is built on every call, so each caller gets an independent map. Keys are
        // interned decoded strings, and HashMap.put replaces an earlier entry if two ranges decode
        // to equal text.
        Map<String, AdapterInstance.BridgeHandler> map = new HashMap<>();
        // Handlers read their arguments by position and cast them. A list shorter than a handler
        // needs throws IndexOutOfBoundsException, and an argument of the wrong type throws
        // ClassCastException. The context argument is used only by the three wrap handlers.
        map.put(decodeString(217, '\ueb93', 17).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.parseAdUnit((String) args.get(0));
            }
        });
        map.put(decodeString(234, '\0', 18).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.parsePricingType((String) args.get(0));
            }
        });
        map.put(decodeString(252, '\u332e', 19).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.parseCreativeType((String) args.get(0));
            }
        });
        map.put(decodeString(271, '\0', 15).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // The double from pricingValueOf is autoboxed to Double to fit the handler's
                // Object return type.
                return AdBridgeBase.pricingValueOf((AdImpressionData) args.get(0));
            }
        });
        map.put(decodeString(286, '\0', 15).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.creativeTypeOf((AdModel) args.get(0));
            }
        });
        map.put(decodeString(301, '\0', 6).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.tagOf((AdModel) args.get(0));
            }
        });
        map.put(decodeString(307, '\0', 9).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.adUnitOf((AdModel) args.get(0));
            }
        });
        map.put(decodeString(316, '\ud589', 14).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.gamePackageOf((AdModel) args.get(0));
            }
        });
        map.put(decodeString(330, '\0', 12).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.actionUrlOf((AdModel) args.get(0));
            }
        });
        // Copies this into a local because, inside the anonymous handler classes, this refers to
        // the handler rather than to the bridge. The wrap methods need the bridge as the enclosing
        // instance for bridge.new.
        AdBridgeBase bridge = this;
        map.put(decodeString(342, '\u998d', 24).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.wrapAdActionListener(bridge, (AbstractActivity.AdActionListener) args.get(0), context);
            }
        });
        map.put(decodeString(366, '\u6ab5', 24).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.wrapStatusListener(bridge, (HeyzapAds.OnStatusListener) args.get(0), context);
            }
        });
        map.put(decodeString(390, '\ua4a6', 22).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.wrapBannerListener(bridge, (HeyzapAds.BannerListener) args.get(0), context);
            }
        });
        map.put(decodeString(412, '\0', 14).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // Ignores args entirely, so this handler also works with an empty list.
                return AdBridgeBase.publisherId();
            }
        });
        map.put(decodeString(426, '\u9133', 14).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AdBridgeBase.pricingTypeOf((AdImpressionData) args.get(0));
            }
        });
        // The counter step runs after every entry has been added, so it cannot affect the contents
        // of the returned map.
        int seed = callSeed + 45;
        callCount = seed % 128;
        int parity = seed % 2;
        return map;
    }

    /**
     * Resolves a name to one of fifteen Class objects, using the same hashCode-then-equals scheme
     * as parseAdUnit; unmatched names return null. InneractiveBridge overrides this method and
     * calls it for names it does not recognize.
     */
    @Override
    public Class findClassFallback(String value) {
        int index = -1;
        int hashCode = value.hashCode();
        int seven = 7;
        int one = 1;
        switch (hashCode) {
            case -2052981821:
                if (value.equals(decodeString(0, '\ucca3', 9).intern())) {
                    int seed = callSeed + 57;
                    callCount = seed % 128;
                    if ((seed % 2 == 0 ? 87 : 38) != 38) {
                        index = 1;
                        break;
                    }
                    index = 0;
                }
                break;
            case -1627944928:
                // A match sets 11, which returns HeyzapAds.BannerListener.class.
                if (value.equals(decodeString(151, '\uba3d', 14).intern())) {
                    index = 11;
                }
                break;
            case -1619671043:
                if (value.equals(decodeString(67, '\0', 19).intern())) {
                    int seed = callCount + 125;
                    callSeed = seed % 128;
                    int parity = seed % 2;
                    index = 5;
                }
                break;
            case -1068959744:
                if (value.equals(decodeString(86, '\uefaa', 11).intern())) {
                    index = 6;
                }
                break;
            case -989388133:
                if (value.equals(decodeString(165, '\u4e39', 18).intern())) {
                    int seed = callCount + 69;
                    callSeed = seed % 128;
                    int parity = seed % 2;
                    index = 12;
                }
                break;
            case -929939181:
                if (value.equals(decodeString(183, '\0', 18).intern())) {
                    index = 13;
                }
                break;
            case -848971250:
                // The ternary yields 15 only on a match, so only a match passes the != 82 test and
                // sets index 14, which returns BannerListenerWrapper.class.
                if ((value.equals(decodeString(201, '\u20ed', 16).intern()) ? 15 : 82) != 82) {
                    index = 14;
                }
                break;
            case 490499190:
                if (value.equals(decodeString(18, '\u4d2f', 16).intern())) {
                    index = 2;
                }
                break;
            case 495629478:
                if ((value.equals(decodeString(34, '\0', 7).intern()) ? 37 : 85) != 85) {
                    index = 3;
                }
                break;
            case 981956520:
                if (value.equals(decodeString(41, '\0', 26).intern())) {
                    index = 4;
                }
                break;
            case 1448823153:
                // The ternary yields one only when value equals the range at 103, so a match sets
                // index 8 and returns AbstractActivity.class.
                if ((!value.equals(decodeString(103, '\u861f', 16).intern()) ? 0 : one) != 0) {
                    index = 8;
                }
                break;
            case 1581691183:
                if (value.equals(decodeString(9, '\u4a06', 9).intern())) {
                    int seed = callSeed + 73;
                    callCount = seed % 128;
                    int parity = seed % 2;
                    index = 1;
                }
                break;
            case 1955888231:
                if ((!value.equals(decodeString(97, '\ue9cf', 6).intern()) ? 0 : one) != 0) {
                    int seed = callCount + 57;
                    callSeed = seed % 128;
                    int parity = seed % 2;
                    index = 7;
                }
                break;
            case 2036184109:
                if (value.equals(decodeString(119, '\u446c', 16).intern())) {
                    index = 9;
                }
                break;
            case 2095633061:
                // The ternary yields seven on a match and 59 on a mismatch, so only a match passes
                // the != 59 test and sets index 10, which returns
                // HeyzapAds.OnStatusListener.class.
                if ((!value.equals(decodeString(135, '\u71cb', 16).intern()) ? 59 : seven) != 59) {
                    index = 10;
                }
                break;
            default:
                break;
        }
        // Indexes 12 to 14 return this class's own wrapper types, so the lookup covers both SDK
        // classes and the Supplier wrappers created by the wrap methods.
        switch (index) {
            case 0:
                return HeyzapAds.class;
            case 1:
                return Constants.class;
            case 2:
                return AdImpressionData.class;
            case 3:
                return AdModel.class;
            case 4:
                return HeyzapInterstitialActivity.class;
            case 5:
                return HeyzapVideoActivity.class;
            case 6:
                return AdImpressionData.PricingType.class;
            case 7:
                return Constants.AdUnit.class;
            case 8:
                return AbstractActivity.class;
            case 9:
                return AbstractActivity.AdActionListener.class;
            case 10:
                return HeyzapAds.OnStatusListener.class;
            case 11:
                return HeyzapAds.BannerListener.class;
            case 12:
                return AdActionListenerWrapper.class;
            case 13:
                return StatusListenerWrapper.class;
            case 14:
                return BannerListenerWrapper.class;
            // Index -1, left by any miss in the switch above, lands here.
            default:
                return null;
        }
    }

    /**
     * Returns the string from HeyzapAds.getVersion(), read at call time. The method is final, so
     * InneractiveBridge inherits it unchanged.
     */
    @Override
    public final String fallbackName() {
        int seed = callSeed + 1;
        callCount = seed % 128;
        int flag = seed % 2 == 0 ? 0 : 1;
        String version = HeyzapAds.getVersion();
        if (flag == 0) {
            try {
                ((AdBridgeBase) null).baseHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return version;
    }

    /**
     * Passes both arguments unchanged to the AdapterInstance constructor.
     */
    public AdBridgeBase(String string, IAgent agent) {
        super(string, agent);
    }

    /**
     * The cast to the type variable T is erased at run time, so the Throwable is rethrown as-is,
     * checked or not, without wrapping and without a throws clause at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Inner wrapper that holds a banner listener and exposes it through the Supplier method get2.
     * As a non-static inner class, it keeps a reference to the AdBridgeBase that created it.
     */
    public class BannerListenerWrapper implements HeyzapAds.BannerListener, Supplier {
        /**
         * These static counters are separate from the outer class's; get2 updates only these two.
         */
        public static int callCount;
        public static int callSeed = 1;
        /**
         * Set by the constructor. The field is public and mutable, so get2 returns whatever is
         * stored at the moment it is called.
         */
        public HeyzapAds.BannerListener listener;

        /**
         * The byte parameter only selects this overload; construction proceeds as in the
         * two-argument constructor.
         */
        public BannerListenerWrapper(HeyzapAds.BannerListener bannerListener, BridgeContext bridgeContext, byte b) {
            this(bannerListener, bridgeContext);
        }

        /**
         * Returns the stored listener unchanged, typed as Object, or null if the wrapper was built
         * with a null listener.
         */
        @Override
        public final Object get2() {
            int seed = callCount + 7;
            callSeed = seed % 128;
            int parity = seed % 2;
            HeyzapAds.BannerListener wrapped = listener;
            int exitSeed = callSeed + 9;
            callCount = exitSeed % 128;
            int exitParity = exitSeed % 2;
            return wrapped;
        }

        /**
         * bridgeContext is accepted but not kept; only the listener is stored.
         */
        public BannerListenerWrapper(HeyzapAds.BannerListener bannerListener, BridgeContext bridgeContext) {
            this.listener = bannerListener;
        }
    }

    /**
     * Inner wrapper for a status listener, built by wrapStatusListener and read back through get2.
     * It has its own static counters, apart from the outer class's.
     */
    public class StatusListenerWrapper implements HeyzapAds.OnStatusListener, Supplier {
        public static int callCount;
        public static int callSeed = 1;
        public HeyzapAds.OnStatusListener listener;

        public StatusListenerWrapper(HeyzapAds.OnStatusListener onStatusListener, BridgeContext bridgeContext, byte b) {
            this(onStatusListener, bridgeContext);
        }

        @Override
        public final Object get2() {
            int seed = callCount + 45;
            callSeed = seed % 128;
            int parity = seed % 2;
            HeyzapAds.OnStatusListener wrapped = listener;
            int exitSeed = callSeed + 27;
            callCount = exitSeed % 128;
            if ((exitSeed % 2 != 0 ? 1 : 0) != 0) {
                try {
                    int trap = 18 / 0;
                    return wrapped;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return wrapped;
        }

        /**
         * As with the banner wrapper, only the listener is stored; the context is dropped.
         */
        public StatusListenerWrapper(HeyzapAds.OnStatusListener onStatusListener, BridgeContext bridgeContext) {
            this.listener = onStatusListener;
        }
    }

    /**
     * Inner wrapper for an AdActionListener, built by wrapAdActionListener. Unlike the other two
     * wrappers, it declares a single static counter.
     */
    public class AdActionListenerWrapper implements AbstractActivity.AdActionListener, Supplier {
        public static int callCount = 1;
        public AbstractActivity.AdActionListener listener;

        public AdActionListenerWrapper(AbstractActivity.AdActionListener adActionListener, BridgeContext bridgeContext, byte b) {
            this(adActionListener, bridgeContext);
        }

        /**
         * Returns the stored listener typed as Object.
         */
        @Override
        public final Object get2() {
            int seed = callCount + 97;
            int reduced = seed % 128;
            int parity = seed % 2;
            AbstractActivity.AdActionListener wrapped = listener;
            int exitSeed = callCount + 107;
            int exitReduced = exitSeed % 128;
            int exitParity = exitSeed % 2;
            return wrapped;
        }

        public AdActionListenerWrapper(AbstractActivity.AdActionListener adActionListener, BridgeContext bridgeContext) {
            this.listener = adActionListener;
        }
    }

    /**
     * Concrete bridge that adds accessors for Inneractive ad spots, controllers and activities to
     * the base handlers and class lookup. Its static callSeed, callCount, stringTable and
     * stringKey hide the base fields of the same names. Code in this class therefore uses its own
     * 709-char table and its own counters, while inherited base methods keep using the base
     * fields.
     */
    public static final class InneractiveBridge extends AdBridgeBase {
        public static int callSeed;
        public static int callCount = 1;
        public static char[] stringTable;
        public static long stringKey;

        static {
            // Same setup as the base initializer, but it fills 709 chars into this class's own
            // table. Any failure is rethrown through this class's private sneakyThrow.
            try {
                char[] chars = new char[709];
                ByteBuffer.wrap(""
                        .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 709);
                stringTable = chars;
                stringKey = 519321171913241766L;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Delegates through the byte overload of the base constructor.
         */
        public InneractiveBridge(String string, IAgent iAgent) {
            super(string, iAgent, (byte) 0);
        }

        /**
         * Returns controller.getAdSpot(); a null controller throws NullPointerException. Both
         * counter steps read this class's callCount and write its callSeed.
         */
        public static InneractiveAdSpot unitAdSpot(InneractiveUnitController inneractiveUnitController) {
            int seed = callCount + 93;
            callSeed = seed % 128;
            int parity = seed % 2;
            int zero = 0;
            int flag = parity != 0 ? 1 : 0;
            InneractiveAdSpot adSpot = inneractiveUnitController.getAdSpot();
            if (flag != 0) {
                try {
                    ((AdBridgeBase.InneractiveBridge) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            int exitSeed = callCount + 65;
            callSeed = exitSeed % 128;
            if ((exitSeed % 2 == 0 ? 1 : zero) != 1) {
                try {
                    ((AdBridgeBase.InneractiveBridge) null).baseHashCode();
                    return adSpot;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return adSpot;
        }

        /**
         * Returns the ad spot's selected unit controller; reads callSeed and writes callCount.
         */
        public static InneractiveUnitController selectedUnitController(InneractiveAdSpot inneractiveAdSpot) {
            int seed = callSeed + 39;
            callCount = seed % 128;
            int flag = seed % 2 == 0 ? 0 : 1;
            InneractiveUnitController selectedUnitController = inneractiveAdSpot.getSelectedUnitController();
            if (flag != 1) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int exitSeed = callSeed + 39;
            callCount = exitSeed % 128;
            int exitParity = exitSeed % 2;
            return selectedUnitController;
        }

        /**
         * Takes an InneractiveBridge rather than any AdBridgeBase because BrowserListenerWrapper
         * is an inner class of InneractiveBridge and needs one as its enclosing instance.
         */
        public static Object wrapBrowserListener(AdBridgeBase.InneractiveBridge bridge, InneractiveInternalBrowserActivity.InternalBrowserListener listener, BridgeContext context) {
            BrowserListenerWrapper wrapper = bridge.new BrowserListenerWrapper(listener, context, (byte) 0);
            int seed = callCount + 63;
            callSeed = seed % 128;
            int parity = seed % 2;
            return wrapper;
        }

        /**
         * Returns the unit controller's events listener. The first step writes callSeed, and the
         * second step reads that new value.
         */
        public static InneractiveUnitController.EventsListener eventsListenerOf(InneractiveUnitController inneractiveUnitController) {
            int seed = callCount + 37;
            callSeed = seed % 128;
            int parity = seed % 2;
            InneractiveUnitController.EventsListener eventsListener = inneractiveUnitController.getEventsListener();
            int exitSeed = callSeed + 101;
            callCount = exitSeed % 128;
            if ((exitSeed % 2 == 0 ? 89 : 54) != 54) {
                try {
                    int length = ((Object[]) null).length;
                    return eventsListener;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return eventsListener;
        }

        /**
         * Returns getAdContent() typed as Object. Handlers return Object anyway, so callers
         * receive the same instance.
         */
        public static Object adContentOf(InneractiveAdSpot inneractiveAdSpot) {
            int seed = callCount + 101;
            callSeed = seed % 128;
            int flag = seed % 2 != 0 ? 44 : 78;
            com.fyber.inneractive.sdk.c.f adContent = inneractiveAdSpot.getAdContent();
            if (flag != 78) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return adContent;
        }

        /**
         * Casts the controller's events listener to VideoContentListener. A listener of another
         * type throws ClassCastException, while null passes the cast and is returned as null.
         */
        public static VideoContentListener fullscreenVideoListenerOf(InneractiveFullscreenVideoContentController inneractiveFullscreenVideoContentController) {
            int seed = callCount + 91;
            callSeed = seed % 128;
            int flag = seed % 2 != 0 ? 0 : 1;
            VideoContentListener videoContentListener = (VideoContentListener) inneractiveFullscreenVideoContentController.getEventsListener();
            if (flag == 0) {
                try {
                    int trap = 91 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int exitSeed = callCount + 93;
            callSeed = exitSeed % 128;
            int exitParity = exitSeed % 2;
            return videoContentListener;
        }

        /**
         * Builds a VideoContentListenerWrapper through bridge.new, because that wrapper is an
         * inner class of InneractiveBridge.
         */
        public static Object wrapVideoContentListener(AdBridgeBase.InneractiveBridge bridge, VideoContentListener listener, BridgeContext context) {
            VideoContentListenerWrapper wrapper = bridge.new VideoContentListenerWrapper(listener, context, (byte) 0);
            int seed = callSeed + 47;
            callCount = seed % 128;
            if ((seed % 2 == 0 ? 1 : 0) != 1) {
                return wrapper;
            }
            try {
                ((AdBridgeBase.InneractiveBridge) null).baseHashCode();
                return wrapper;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Decodes a string from this class's packed character table.
        public static String decodeString(int offset, char key, int length) {
            int seed = callSeed + 69;
            callCount = seed % 128;
            int parity = seed % 2;
            int index = 0;
            // length must not be negative; zero yields an empty string without entering the loop.
            char[] chars = new char[length];
            while ((index < length ? 96 : 75) == 96) {
                int loopSeed = callCount + 77;
                callSeed = loopSeed % 128;
                if ((loopSeed % 2 != 0 ? 2 : 71) != 2) {
                    // On this path, taken when loopSeed is even, each char is built exactly as in
                    // AdBridgeBase.decodeString, but from this class's stringTable and stringKey.
                    chars[index] = (char) (int) (stringTable[offset + index] ^ index * stringKey ^ key);
                    index++;
                    continue;
                }
                chars[index] = (char) (int) (stringTable[offset / index] & index * stringKey & key);
                index += 44;
            }
            return new String(chars);
        }

        /**
         * Forwards the listener to the content controller and returns nothing, so its handler
         * returns null to the caller.
         */
        public static void setEventsListener(InneractiveContentController inneractiveContentController,
                InneractiveContentController.EventsListener eventsListener) {
            int seed = callCount + 19;
            callSeed = seed % 128;
            int flag = seed % 2 != 0 ? 71 : 78;
            inneractiveContentController.setEventsListener(eventsListener);
            if (flag != 78) {
                try {
                    ((AdBridgeBase.InneractiveBridge) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            int exitSeed = callSeed + 77;
            callCount = exitSeed % 128;
            int exitParity = exitSeed % 2;
        }

        /**
         * Returns the fullscreen activity's layout ViewGroup.
         */
        public static ViewGroup getLayout(InneractiveFullscreenAdActivity inneractiveFullscreenAdActivity) {
            int seed = callSeed + 125;
            callCount = seed % 128;
            int flag = seed % 2 == 0 ? 96 : 35;
            ViewGroup layout = inneractiveFullscreenAdActivity.getLayout();
            if (flag == 96) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return layout;
        }

        /**
         * Returns the unit controller's selected content controller; reads callSeed and writes
         * callCount.
         */
        public static InneractiveContentController selectedContentController(InneractiveUnitController inneractiveUnitController) {
            int seed = callSeed + 37;
            callCount = seed % 128;
            int flag = seed % 2 == 0 ? 1 : 0;
            InneractiveContentController selectedContentController = inneractiveUnitController.getSelectedContentController();
            if (flag != 0) {
                try {
                    ((AdBridgeBase.InneractiveBridge) null).baseHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            int exitSeed = callCount + 111;
            callSeed = exitSeed % 128;
            int exitParity = exitSeed % 2;
            return selectedContentController;
        }

        /**
         * Chains getAdContent() and getClickThroughUrl(), so a spot whose ad content is null
         * throws NullPointerException.
         */
        public static String clickThroughUrl(InneractiveAdSpot inneractiveAdSpot) {
            int seed = callSeed + 61;
            callCount = seed % 128;
            int flag = seed % 2 == 0 ? 1 : 0;
            String clickThroughUrl = inneractiveAdSpot.getAdContent().getClickThroughUrl();
            if (flag == 1) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int exitSeed = callSeed + 61;
            callCount = exitSeed % 128;
            if ((exitSeed % 2 == 0 ? 52 : 91) != 52) {
                return clickThroughUrl;
            }
            try {
                ((AdBridgeBase.InneractiveBridge) null).baseHashCode();
                return clickThroughUrl;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Returns the primitive boolean from the ad content; through its handler it is boxed to
         * Boolean. Null ad content throws NullPointerException.
         */
        public static boolean isVideoAd(InneractiveAdSpot inneractiveAdSpot) {
            int seed = callCount + 11;
            callSeed = seed % 128;
            int flag = seed % 2 != 0 ? 1 : 0;
            boolean videoAd = inneractiveAdSpot.getAdContent().isVideoAd();
            if (flag != 0) {
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return videoAd;
        }

        @Override
        public final Map<String, AdapterInstance.BridgeHandler> createHandlers() {
            // Starts from the base map, so every base handler is available here too, and any key
            // decoded here that equals a base key replaces that base handler. Static calls bind at
            // compile time: unqualified decodeString here resolves to
            // InneractiveBridge.decodeString and indexes the 709-char table, while the base
            // entries were decoded with AdBridgeBase.decodeString against the 517-char table.
            Map<String, AdapterInstance.BridgeHandler> map = super.createHandlers();
            map.put(decodeString(477, '\u14a8', 12).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.adContentOf((InneractiveAdSpot) args.get(0));
                }
            });
            map.put(decodeString(489, '\0', 9).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.isVideoAd((InneractiveAdSpot) args.get(0));
                }
            });
            map.put(decodeString(498, '\0', 25).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.selectedUnitController((InneractiveAdSpot) args.get(0));
                }
            });
            map.put(decodeString(523, '\0', 18).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.clickThroughUrl((InneractiveAdSpot) args.get(0));
                }
            });
            map.put(decodeString(541, '\0', 9).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.unitAdSpot((InneractiveUnitController) args.get(0));
                }
            });
            map.put(decodeString(550, '\u5b09', 17).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.eventsListenerOf((InneractiveUnitController) args.get(0));
                }
            });
            map.put(decodeString(567, '\0', 28).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.selectedContentController((InneractiveUnitController) args.get(0));
                }
            });
            map.put(decodeString(595, '\0', 9).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.getLayout((InneractiveFullscreenAdActivity) args.get(0));
                }
            });
            map.put(decodeString(604, '\uf332', 17).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    // Reads two positional arguments, the controller and then the listener, and
                    // returns null because setEventsListener returns void.
                    AdBridgeBase.InneractiveBridge.setEventsListener((InneractiveContentController) args.get(0),
                            (InneractiveContentController.EventsListener) args.get(1));
                    return null;
                }
            });
            map.put(decodeString(621, '\0', 29).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.fullscreenVideoListenerOf((InneractiveFullscreenVideoContentController) args.get(0));
                }
            });
            // Captured for the same reason as in the base createHandlers: inside the anonymous
            // handlers, this would refer to the handler.
            AdBridgeBase.InneractiveBridge bridge = this;
            map.put(decodeString(650, '\0', 28).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.wrapVideoContentListener(bridge, (VideoContentListener) args.get(0), context);
                }
            });
            map.put(decodeString(678, '\ub457', 31).intern(), new AdapterInstance.BridgeHandler() {
                @Override
                public final Object handle(List<Object> args, BridgeContext context) {
                    return AdBridgeBase.InneractiveBridge.wrapBrowserListener(bridge, (InneractiveInternalBrowserActivity.InternalBrowserListener) args.get(0), context);
                }
            });
            int seed = callSeed + 103;
            callCount = seed % 128;
            if ((seed % 2 == 0 ? 84 : 89) != 89) {
                try {
                    int trap = 3 / 0;
                    return map;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return map;
        }

        /**
         * Extends the base lookup. Names matched here return Inneractive classes and further
         * HeyzapAds classes, and any name that leaves index outside 0..20 is passed to the base
         * method, which may still return null.
         */
        @Override
        public final Class findClassFallback(String value) {
            int hashCode = value.hashCode();
            int thirtyThree = 33;
            int seventyEight = 78;
            // index starts at 12 rather than -1, because the case for hash 114221977 breaks on a
            // match without assigning index, so that name returns
            // InneractiveContentController.class. Every other path assigns index explicitly.
            int index = 12;
            int one = 1;
            int zero = 0;
            switch (hashCode) {
                case -2005361359:
                    // A mismatch yields one and sets -1; a match sets 20, which returns
                    // BrowserListenerWrapper.class.
                    if ((value.equals(decodeString(452, '\0', 25).intern()) ? 0 : one) != 0) {
                        index = -1;
                        break;
                    }
                    index = 20;
                    break;
                case -1751837367:
                    if (value.equals(decodeString(196, '\0', 31).intern())) {
                        index = 11;
                        break;
                    }
                    index = -1;
                    break;
                case -1642705440:
                    if (value.equals(decodeString(430, '\u1da0', 22).intern())) {
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 43;
                        callSeed = seed % 128;
                        index = seed % 2 != 0 ? 88 : 19;
                        break;
                    }
                    index = -1;
                    break;
                case -1271955667:
                    if (value.equals(decodeString(347, '\u98ad', 19).intern())) {
                        // AdBridgeBase.InneractiveBridge.callCount names the same field as the
                        // unqualified callCount used elsewhere in this class.
                        index = 16;
                        int seed = callSeed + 61;
                        AdBridgeBase.InneractiveBridge.callCount = seed % 128;
                        int parity = seed % 2;
                        break;
                    }
                    index = -1;
                    break;
                case -1205203919:
                    {
                        if ((value.equals(decodeString(255, '\u84c1', 43).intern()) ? 0 : one) != 0) {
                            index = -1;
                            break;
                        }
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 77;
                        callSeed = seed % 128;
                        index = seed % 2 != 0 ? 31 : 13;
                        break;
                    }
                case -868071883:
                    if (value.equals(decodeString(318, '\0', 29).intern())) {
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 37;
                        callSeed = seed % 128;
                        index = seed % 2 != 0 ? 61 : 15;
                        break;
                    }
                    index = -1;
                    break;
                case -312786562:
                    if (value.equals(decodeString(162, '\ufe29', 34).intern())) {
                        index = 10;
                        break;
                    }
                    index = -1;
                    break;
                case -263018980:
                    if ((!value.equals(decodeString(91, '\u5ea2', 11).intern()) ? 38 : seventyEight) != 38) {
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 87;
                        callSeed = seed % 128;
                        index = (seed % 2 != 0 ? 69 : thirtyThree) != 69 ? 6 : 21;
                        break;
                    }
                    index = -1;
                    break;
                case 114221977:
                    if (value.equals(decodeString(227, '\u7c2a', 28).intern())) {
                        break;
                    }
                    index = -1;
                    break;
                case 294386593:
                    if (value.equals(decodeString(102, '\0', 17).intern())) {
                        index = 7;
                        break;
                    }
                    index = -1;
                    break;
                case 298071642:
                    if (value.equals(decodeString(12, '\ued55', 31).intern())) {
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 121;
                        callSeed = seed % 128;
                        int parity = seed % 2;
                        index = 1;
                        break;
                    }
                    index = -1;
                    break;
                case 308060116:
                    if (value.equals(decodeString(0, '\0', 12).intern())) {
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 33;
                        callSeed = seed % 128;
                        int parity = seed % 2;
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                case 320151695:
                    if (value.equals(decodeString(57, '\0', 14).intern())) {
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 109;
                        callSeed = seed % 128;
                        if ((seed % 2 != 0 ? 0 : one) != 0) {
                            index = 3;
                            break;
                        }
                        index = 5;
                        break;
                    }
                    index = -1;
                    break;
                case 598324252:
                    if (value.equals(decodeString(119, '\0', 25).intern())) {
                        int seed = AdBridgeBase.InneractiveBridge.callCount + 53;
                        callSeed = seed % 128;
                        index = seed % 2 != 0 ? 47 : 8;
                        break;
                    }
                    index = -1;
                    break;
                case 686405446:
                    if (value.equals(decodeString(366, '\0', 41).intern())) {
                        index = 17;
                        break;
                    }
                    index = -1;
                    break;
                case 809010015:
                    if (value.equals(decodeString(407, '\0', 23).intern())) {
                        index = 18;
                        break;
                    }
                    index = -1;
                    break;
                case 871343538:
                    if ((value.equals(decodeString(78, '\0', 13).intern()) ? 39 : 9) != 9) {
                        index = 5;
                        break;
                    }
                    index = -1;
                    break;
                case 986039922:
                    if (value.equals(decodeString(298, '\0', 20).intern())) {
                        index = 14;
                        break;
                    }
                    index = -1;
                    break;
                case 1350223911:
                    if ((value.equals(decodeString(144, '\u9622', 18).intern()) ? 1 : zero) != 1) {
                        index = -1;
                        break;
                    }
                    index = 9;
                    break;
                case 2056771757:
                    if (value.equals(decodeString(43, '\u9d59', 14).intern())) {
                        int seed = callSeed + 107;
                        AdBridgeBase.InneractiveBridge.callCount = seed % 128;
                        if (seed % 2 == 0) {
                            index = 5;
                            break;
                        }
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                case 2117435870:
                    if ((value.equals(decodeString(71, '\u17c6', 7).intern()) ? 44 : 69) != 69) {
                        index = 4;
                        break;
                    }
                    index = -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            switch (index) {
                // Indexes 0 and 1 share BannerAdView.class, and 16 and 17 share
                // InterstitialWebView.class, so different names can resolve to the same class.
                case 0:
                case 1:
                    return BannerAdView.class;
                case 2:
                    return IncentivizedAd.class;
                case 3:
                    return InterstitialAd.class;
                case 4:
                    return VideoAd.class;
                case 5:
                    return HeyzapAds.BannerOptions.class;
                case 6:
                    return HeyzapAds.BannerError.class;
                case 7:
                    return InneractiveAdSpot.class;
                case 8:
                    return InneractiveUnitController.class;
                case 9:
                    return ExchangeAdResponse.class;
                case 10:
                    return InneractiveInternalBrowserActivity.class;
                case 11:
                    return InneractiveFullscreenAdActivity.class;
                case 12:
                    return InneractiveContentController.class;
                case 13:
                    return InneractiveFullscreenVideoContentController.class;
                case 14:
                    return VideoContentListener.class;
                case 15:
                    return ExchangeAdResponseInneractive.class;
                case 16:
                case 17:
                    return InterstitialWebView.class;
                case 18:
                    return InneractiveInternalBrowserActivity.InternalBrowserListener.class;
                case 19:
                    return VideoContentListenerWrapper.class;
                case 20:
                    return BrowserListenerWrapper.class;
                default:
                    // Covers -1 and any index without its own case. The base lookup then tries its
                    // own names, so base names also resolve through this override.
                    return super.findClassFallback(value);
            }
        }

        /**
         * Private copy used by this class's static initializer; it behaves like the base
         * sneakyThrow.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Inner class of InneractiveBridge, created through bridge.new in wrapBrowserListener. It
         * stores only the listener and returns it from get2.
         */
        public class BrowserListenerWrapper implements InneractiveInternalBrowserActivity.InternalBrowserListener, Supplier {
            public static int callCount;
            public static int callSeed = 1;
            public InneractiveInternalBrowserActivity.InternalBrowserListener listener;

            public BrowserListenerWrapper(InneractiveInternalBrowserActivity.InternalBrowserListener browserListener, BridgeContext bridgeContext, byte b) {
                this(browserListener, bridgeContext);
            }

            /**
             * Returns the stored browser listener typed as Object; this updates only this
             * wrapper's own counters.
             */
            @Override
            public final Object get2() {
                int seed = callCount + 117;
                callSeed = seed % 128;
                int parity = seed % 2;
                InneractiveInternalBrowserActivity.InternalBrowserListener wrapped = listener;
                int exitSeed = callSeed + 61;
                callCount = exitSeed % 128;
                int exitParity = exitSeed % 2;
                return wrapped;
            }

            public BrowserListenerWrapper(InneractiveInternalBrowserActivity.InternalBrowserListener browserListener, BridgeContext bridgeContext) {
                this.listener = browserListener;
            }
        }

        /**
         * Inner class of InneractiveBridge, created by wrapVideoContentListener. It stores only
         * the listener and exposes it through get2.
         */
        public class VideoContentListenerWrapper implements VideoContentListener, Supplier {
            public static int callCount;
            public static int callSeed = 1;
            public VideoContentListener listener;

            public VideoContentListenerWrapper(VideoContentListener videoContentListener, BridgeContext bridgeContext, byte b) {
                this(videoContentListener, bridgeContext);
            }

            /**
             * Returns the stored VideoContentListener typed as Object.
             */
            @Override
            public final Object get2() {
                int seed = callCount + 47;
                callSeed = seed % 128;
                VideoContentListener wrapped;
                if ((seed % 2 == 0 ? 98 : 76) != 98) {
                    wrapped = listener;
                } else {
                    wrapped = listener;
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                int exitSeed = callSeed + 41;
                callCount = exitSeed % 128;
                int exitParity = exitSeed % 2;
                return wrapped;
            }

            /**
             * The bridgeContext argument is dropped; only the listener is kept.
             */
            public VideoContentListenerWrapper(VideoContentListener videoContentListener, BridgeContext bridgeContext) {
                this.listener = videoContentListener;
            }
        }

        // Called on a null receiver to raise a NullPointerException.
        private int baseHashCode() {
            return super.hashCode();
        }
    }

    // Called on a null receiver to raise a NullPointerException.
    private int baseHashCode() {
        return super.hashCode();
    }
}
