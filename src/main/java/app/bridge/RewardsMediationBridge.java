/*
 * Adapts the Fyber SDK to a generic bridge: createHandlers registers keyed handlers that cast the
 * first element of an argument list and pass it to one of the static helpers here. Those helpers
 * read ad and currency fields, map strings to SDK enum constants, or wrap SDK callbacks in inner
 * classes that give back the original object through get2. findClassFallback maps names to SDK and
 * wrapper classes and returns null when nothing matches. Every handler key, class name and enum
 * string comes from decodeString, which reads slices of the character table filled by the static
 * initializer; class initialization runs that initializer before any of these lookups.
 */
package app.bridge;

import com.fyber.Fyber;
import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.internal.Offer;
import com.fyber.ads.interstitials.InterstitialActivity;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.ads.videos.mediation.TPNVideoEvent;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.cache.OnVideoCachedListener;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.mediation.MediationUserActivityListener;
import com.fyber.reporters.AdvertiserReporter;
import com.fyber.reporters.InstallReporter;
import com.fyber.reporters.Reporter;
import com.fyber.reporters.RewardedActionReporter;
import com.fyber.requesters.AdRequestCallback;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.VirtualCurrencyCallback;
import com.soomla.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final subclass of AdapterInstance; its constructor passes the name and agent straight to the
 * superclass and adds no state of its own.
 */
public final class RewardsMediationBridge extends AdapterInstance {

    public RewardsMediationBridge(String sdkName, IAgent agent) {
        super(sdkName, agent);
    }

    @Override
    public final Map<String, AdapterInstance.BridgeHandler> createHandlers() {
        // Builds a fresh HashMap on each call, so callers get their own map and changes to it do
        // not reach later calls.
        Map<String, AdapterInstance.BridgeHandler> handlers = new HashMap<>();

        // Handler keys are decoded from adjacent slices of the table: this one reads indices 549
        // to 559 (549 + 11 = 560), the next starts at 560, and so on up to the last key, which
        // ends at 826 (789 + 37). Interning gives the map one shared String instance per key.
        handlers.put(decodeString(549, '\0', 11).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        // Each handler reads only args.get(0), so an empty list throws
                        // IndexOutOfBoundsException and an element of the wrong type throws
                        // ClassCastException; any further elements and the context are ignored by
                        // these field and parse handlers.
                        return adFormatOf((Ad) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(560, '\u4911', 14).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return placementIdOf((Ad) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(574, '\u0dd9', 8).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return adCanStart((Ad) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(582, '\ub8e7', 15).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return parseAdFormat((String) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(597, '\u328e', 20).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return parseVideoEvent((String) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(617, '\u27cd', 31).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return parseValidationResult((String) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(648, '\0', 19).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return parseRequestError((String) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(667, '\0', 15).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return deltaOfCoins((VirtualCurrencyResponse) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(682, '\u083e', 13).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return currencyIdOf((VirtualCurrencyResponse) args.get(0));
                    }
                }
        );
        handlers.put(decodeString(695, '\0', 15).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return currencyNameOf((VirtualCurrencyResponse) args.get(0));
                    }
                }
        );

        // The four handlers from here on also receive the BridgeContext and pass it on to the wrap
        // helpers along with the callback.
        handlers.put(decodeString(710, '\0', 23).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        // RewardsMediationBridge.this is passed because the wrap helpers are
                        // static but the wrapper types are inner classes, which need an enclosing
                        // bridge instance to be created.
                        return wrapRequestCallback(RewardsMediationBridge.this, (RequestCallback) args.get(0), context);
                    }
                }
        );
        handlers.put(decodeString(733, '\ucc3c', 25).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return wrapAdRequestCallback(RewardsMediationBridge.this, (AdRequestCallback) args.get(0), context);
                    }
                }
        );
        handlers.put(decodeString(758, '\0', 31).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return wrapVirtualCurrencyCallback(RewardsMediationBridge.this, (VirtualCurrencyCallback) args.get(0), context);
                    }
                }
        );
        handlers.put(decodeString(789, '\0', 37).intern(),
                new AdapterInstance.BridgeHandler() {
                    @Override
                    public final Object handle(List<Object> args, BridgeContext context) {
                        return wrapActivityListener(RewardsMediationBridge.this, (MediationUserActivityListener) args.get(0), context);
                    }
                }
        );


        // Fourteen entries in all: ten that read or parse values and four that wrap callbacks.
        return handlers;
    }

    /**
     * Linear chain of name checks where the first match wins. A null name throws
     * NullPointerException because equals is called on it. Each check decodes and interns a new
     * string, so a name that matches nothing costs every decode in the chain.
     */
    @Override
    public final Class findClassFallback(String name) {
        // These class-name slices run back to back from index 0: 0 to 4, then 5 to 33 (5 + 29 =
        // 34), and onward until the wrapper names end at 549, where the handler keys begin.
        if (name.equals(decodeString(0, '\u5633', 5).intern())) {
            return Fyber.class;
        }

        if (name.equals(decodeString(5, '\u9cd5', 29).intern())) {
            return MediationUserActivityListener.class;
        }

        // Two different names resolve to InterstitialActivity here, and the same pairing follows
        // for RewardedVideoActivity and OfferWallActivity, so either spelling gets the same class.
        if (name.equals(decodeString(34, '\0', 20).intern())) {
            return InterstitialActivity.class;
        }
        if (name.equals(decodeString(54, '\u40fb', 48).intern())) {
            return InterstitialActivity.class;
        }
        if (name.equals(decodeString(102, '\0', 21).intern())) {
            return RewardedVideoActivity.class;
        }
        if (name.equals(decodeString(123, '\0', 42).intern())) {
            return RewardedVideoActivity.class;
        }
        if (name.equals(decodeString(165, '\0', 17).intern())) {
            return OfferWallActivity.class;
        }
        if (name.equals(decodeString(182, '\0', 35).intern())) {
            return OfferWallActivity.class;
        }

        if (name.equals(decodeString(217, '\0', 15).intern())) {
            return RequestCallback.class;
        }
        if (name.equals(decodeString(232, '\u95f7', 17).intern())) {
            return AdRequestCallback.class;
        }
        if (name.equals(decodeString(249, '\0', 23).intern())) {
            return VirtualCurrencyCallback.class;
        }
        if (name.equals(decodeString(272, '\u3502', 8).intern())) {
            return Reporter.class;
        }
        if (name.equals(decodeString(280, '\ucb5f', 2).intern())) {
            return Ad.class;
        }
        if (name.equals(decodeString(282, '\u7640', 14).intern())) {
            return InterstitialAd.class;
        }
        if (name.equals(decodeString(296, '\u861a', 8).intern())) {
            return AdFormat.class;
        }
        if (name.equals(decodeString(304, '\u3697', 13).intern())) {
            return TPNVideoEvent.class;
        }
        if (name.equals(decodeString(317, '\ud6bd', 24).intern())) {
            return TPNVideoValidationResult.class;
        }
        if (name.equals(decodeString(341, '\0', 12).intern())) {
            return RequestError.class;
        }

        if (name.equals(decodeString(353, '\ue97c', 18).intern())) {
            return AdvertiserReporter.class;
        }
        if (name.equals(decodeString(371, '\u66ad', 15).intern())) {
            return InstallReporter.class;
        }
        if (name.equals(decodeString(386, '\0', 22).intern())) {
            return RewardedActionReporter.class;
        }

        if (name.equals(decodeString(408, '\u6dbc', 23).intern())) {
            return VirtualCurrencyResponse.class;
        }
        if (name.equals(decodeString(431, '\0', 21).intern())) {
            return OnVideoCachedListener.class;
        }
        if (name.equals(decodeString(452, '\0', 5).intern())) {
            return Offer.class;
        }

        // The bridge's own inner wrapper classes can be looked up as well, not only SDK types.
        if (name.equals(decodeString(457, '\0', 31).intern())) {
            return ListenerWrapper.class;
        }
        if (name.equals(decodeString(488, '\ue492', 17).intern())) {
            return RequestCallbackWrapper.class;
        }
        if (name.equals(decodeString(505, '\u992e', 19).intern())) {
            return AdRequestCallbackWrapper.class;
        }
        if (name.equals(decodeString(524, '\u5837', 25).intern())) {
            return VirtualCurrencyCallbackWrapper.class;
        }

        // Reached only when no name matched; callers must handle null rather than expect an
        // exception.
        return null;
    }

    @Override
    public final String fallbackName() {
        // Reports the SDK's release version constant as the fallback name.
        return Fyber.RELEASE_VERSION_STRING;
    }

    public static AdFormat adFormatOf(Ad ad) {
        return ad.getAdFormat();
    }

    public static String placementIdOf(Ad ad) {
        return ad.getPlacementId();
    }

    public static boolean adCanStart(Ad ad) {
        return ad.canStart();
    }

    /**
     * Maps a string to an AdFormat constant by exact, case-sensitive equality. Any other string
     * returns null, and a null argument throws NullPointerException. The raw Enum return type lets
     * one handler signature cover this and the other parsers.
     */
    public static Enum parseAdFormat(String adFormatString) {
        if (adFormatString.equals(decodeString(892, '\u9b0b', 16).intern())) {
            return AdFormat.BANNER;
        }
        if (adFormatString.equals(decodeString(870, '\0', 22).intern())) {
            return AdFormat.INTERSTITIAL;
        }
        if (adFormatString.equals(decodeString(826, '\0', 20).intern())) {
            return AdFormat.OFFER_WALL;
        }
        if (adFormatString.equals(decodeString(846, '\uf5d8', 24).intern())) {
            return AdFormat.REWARDED_VIDEO;
        }
        if (adFormatString.equals(decodeString(908, '\u9165', 17).intern())) {
            return AdFormat.UNKNOWN;
        }
        return null;
    }

    /**
     * Same scheme for TPNVideoEvent: seven candidate strings, each tested with equals, and null
     * when none matches.
     */
    public static Enum parseVideoEvent(String eventString) {
        if (eventString.equals(decodeString(944, '\0', 19).intern())) {
            return TPNVideoEvent.Aborted;
        }
        if (eventString.equals(decodeString(1040, '\0', 34).intern())) {
            return TPNVideoEvent.AdapterNotIntegrated;
        }
        if (eventString.equals(decodeString(983, '\ufefd', 18).intern())) {
            return TPNVideoEvent.Closed;
        }
        if (eventString.equals(decodeString(963, '\u1dd2', 20).intern())) {
            return TPNVideoEvent.Finished;
        }
        if (eventString.equals(decodeString(1001, '\0', 20).intern())) {
            return TPNVideoEvent.NoVideo;
        }
        if (eventString.equals(decodeString(925, '\u0a99', 19).intern())) {
            return TPNVideoEvent.Started;
        }
        if (eventString.equals(decodeString(1021, '\u8380', 19).intern())) {
            return TPNVideoEvent.Timeout;
        }
        return null;
    }

    /**
     * Same scheme for TPNVideoValidationResult: seven candidates, with null for anything
     * unmatched.
     */
    public static Enum parseValidationResult(String eventString) {
        if (eventString.equals(decodeString(1074, '\u74d8', 46).intern())) {
            return TPNVideoValidationResult.AdapterNotIntegrated;
        }
        if (eventString.equals(decodeString(1220, '\0', 34).intern())) {
            return TPNVideoValidationResult.DiskError;
        }
        if (eventString.equals(decodeString(1254, '\0', 29).intern())) {
            return TPNVideoValidationResult.Error;
        }
        if (eventString.equals(decodeString(1183, '\u9af8', 37).intern())) {
            return TPNVideoValidationResult.NetworkError;
        }
        if (eventString.equals(decodeString(1120, '\u899e', 32).intern())) {
            return TPNVideoValidationResult.NoVideoAvailable;
        }
        if (eventString.equals(decodeString(1283, '\0', 31).intern())) {
            return TPNVideoValidationResult.Success;
        }
        if (eventString.equals(decodeString(1152, '\0', 31).intern())) {
            return TPNVideoValidationResult.Timeout;
        }
        return null;
    }

    /**
     * Same scheme for RequestError with nine candidates. The final slice tested here ends at 1581
     * + 35 = 1616, the exact size of the character table.
     */
    public static Enum parseRequestError(String eventString) {
        if (eventString.equals(decodeString(1348, '\ued2b', 30).intern())) {
            return RequestError.CONNECTION_ERROR;
        }
        if (eventString.equals(decodeString(1314, '\0', 34).intern())) {
            return RequestError.DEVICE_NOT_SUPPORTED;
        }
        if (eventString.equals(decodeString(1547, '\0', 34).intern())) {
            return RequestError.ERROR_REQUESTING_ADS;
        }
        if (eventString.equals(decodeString(1434, '\0', 36).intern())) {
            return RequestError.MISMATCH_CALLBACK_TYPE;
        }
        if (eventString.equals(decodeString(1470, '\0', 36).intern())) {
            return RequestError.NULL_CONTEXT_REFERENCE;
        }
        if (eventString.equals(decodeString(1405, '\u5420', 29).intern())) {
            return RequestError.SDK_NOT_STARTED;
        }
        if (eventString.equals(decodeString(1506, '\u1495', 41).intern())) {
            return RequestError.SECURITY_TOKEN_NOT_PROVIDED;
        }
        if (eventString.equals(decodeString(1581, '\u0c41', 35).intern())) {
            return RequestError.UNABLE_TO_REQUEST_ADS;
        }
        if (eventString.equals(decodeString(1378, '\u2ff6', 27).intern())) {
            return RequestError.UNKNOWN_ERROR;
        }
        return null;
    }

    /**
     * The coin delta is returned as a double, as the SDK response gives it.
     */
    public static double deltaOfCoins(VirtualCurrencyResponse vcr) {
        return vcr.getDeltaOfCoins();
    }

    public static String currencyIdOf(VirtualCurrencyResponse vcr) {
        return vcr.getCurrencyId();
    }

    public static String currencyNameOf(VirtualCurrencyResponse vcr) {
        return vcr.getCurrencyName();
    }

    /**
     * Static factory that creates the inner wrapper with bridge as its enclosing instance; the
     * handler supplies RewardsMediationBridge.this.
     */
    public static Object wrapRequestCallback(RewardsMediationBridge bridge, RequestCallback requestCallback, BridgeContext context) {
        return bridge.new RequestCallbackWrapper(requestCallback, context);
    }

    public static Object wrapAdRequestCallback(RewardsMediationBridge bridge, AdRequestCallback requestCallback, BridgeContext context) {
        return bridge.new AdRequestCallbackWrapper(requestCallback, context);
    }

    public static Object wrapVirtualCurrencyCallback(RewardsMediationBridge bridge, VirtualCurrencyCallback requestCallback, BridgeContext context) {
        return bridge.new VirtualCurrencyCallbackWrapper(requestCallback, context);
    }

    public static Object wrapActivityListener(RewardsMediationBridge bridge, MediationUserActivityListener requestCallback, BridgeContext context) {
        return bridge.new ListenerWrapper(requestCallback, context);
    }

    /**
     * Holds an SDK RequestCallback so the bridge can pass a wrapper where that type is expected
     * and still get the original back from get2.
     */
    public class RequestCallbackWrapper implements RequestCallback, Supplier {

        public RequestCallback requestCallback;

        public RequestCallbackWrapper(RequestCallback requestCallback, BridgeContext context) {
            this.requestCallback = requestCallback;
        }

        @Override
        public final Object get2() {
            // Returns the exact object given to the constructor; the field is public and mutable,
            // so a later assignment changes what get2 returns.
            return requestCallback;
        }
    }

    /**
     * Same pattern for AdRequestCallback, returning the held callback from get2.
     */
    public class AdRequestCallbackWrapper implements AdRequestCallback, Supplier {

        public AdRequestCallback adCallback;

        public AdRequestCallbackWrapper(AdRequestCallback adRequestCallback, BridgeContext context) {
            adCallback = adRequestCallback;
        }

        @Override
        public final Object get2() {
            return adCallback;
        }
    }

    /**
     * Same pattern for VirtualCurrencyCallback.
     */
    public class VirtualCurrencyCallbackWrapper implements VirtualCurrencyCallback, Supplier {

        public VirtualCurrencyCallback callback;

        public VirtualCurrencyCallbackWrapper(VirtualCurrencyCallback virtualCurrencyCallback, BridgeContext context) {
            callback = virtualCurrencyCallback;
        }

        @Override
        public final Object get2() {
            return callback;
        }
    }

    /**
     * Same pattern for MediationUserActivityListener.
     */
    public class ListenerWrapper implements MediationUserActivityListener, Supplier {
        public MediationUserActivityListener listener;

        public ListenerWrapper(MediationUserActivityListener listener, BridgeContext context) {
            this.listener = listener;
        }

        @Override
        public final Object get2() {
            return listener;
        }
    }

    /**
     * Set once in the static initializer and mixed into every decoded character, scaled by the
     * character's index.
     */
    public static long decodeKey;
    /**
     * Table of encoded characters that every decodeString slice indexes into; all offset and
     * length pairs in this class fall within its 1616 entries.
     */
    public static char[] encodedChars;

    static {
        try {
            // asCharBuffer reads big-endian pairs of bytes, so filling 1616 chars takes 3232
            // bytes; get throws BufferUnderflowException if fewer are available.
            char[] chars = new char[1616];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1616);
            encodedChars = chars;
            decodeKey = -5635884248996015857L;
        } catch (Throwable a) {
            // Any failure, including an unsupported charset, is rethrown unchecked, so class
            // initialization fails with ExceptionInInitializerError and the class cannot be used
            // afterwards.
            throw rethrow(a);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable a) throws T {
        // The RuntimeException return type lets callers write throw rethrow(a), which the compiler
        // treats as the end of the path, while the unchecked cast to T means no checked exception
        // has to be declared.
        throw (T) a;
    }

    // Decodes a slice of the encoded character table with the given key.
    public static String decodeString(int offset, char key, int length) {
        // Reads encodedChars[offset] to encodedChars[offset + length - 1]; a slice past 1616
        // throws ArrayIndexOutOfBoundsException, and a length of 0 returns an empty string.
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            // At i = 0 the product is 0, so the first character is encodedChars[offset] ^ key;
            // with key '\0', as in decodeString(549, '\0', 11), it is encodedChars[549] unchanged.
            // The long product may overflow and wrap silently, and the char cast keeps only the
            // low 16 bits of the XOR.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
            i++;
        }
        return new String(chars);
    }
}
