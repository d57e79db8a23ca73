/*
 * Adapts the AppLovin SDK for a bridge. As an AdapterInstance subclass, it offers three services:
 * a table of named handlers, a lookup from class names to SDK and bridge classes, and a lookup of
 * a name stored on AppLovinSdk. Each handler casts the arguments in its list and then does one of
 * three things: reads a property of an ad or view, attaches a listener to a dialog or controller,
 * or wraps a caller's listener in one of the inner bridge classes bound to this adapter. Each
 * bridge implements an SDK listener interface plus Supplier. Every callback first passes a decoded
 * name and the callback's arguments to owner.forwardCall with the stored context, then calls the
 * wrapped listener if one is set, and get2 hands that listener back. Names are built at run time
 * by static decodeString helpers over static key tables, and most methods also advance pairs of
 * static counters modulo 128 that all instances and threads share without synchronization.
 */
package app.bridge;

import com.applovin.adview.AdViewController;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.impl.adview.AdViewControllerImpl;
import com.applovin.impl.adview.AppLovinOrientationAwareInterstitialActivity;
import com.applovin.impl.adview.AppLovinVideoView;
import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.mediation.ads.MaxInterstitialImpl;
import com.applovin.impl.mediation.ads.MaxRewardedImpl;
import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.MaxSignalProvider;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterSignalCollectionParameters;
import com.applovin.mediation.adapters.AppLovinMediationAdapter;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.mediation.adapters.MediationAdapterRouter;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinWebViewActivity;
import com.soomla.traceback.IAgent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works as an AdapterInstance: createHandlers, findClassFallback and fallbackName override its
 * members, and forwardCall and getAgent, which the code here calls but does not define, are
 * inherited. The static helpers below are what the handler table dispatches to, and the inner
 * bridge classes are created by the wrap helpers with the adapter passed in as their enclosing
 * instance.
 */
public final class AppLovinAdapter extends AdapterInstance {
    /**
     * Paired counters written by most static methods here. Each update reads one counter, adds an
     * odd constant and stores the result modulo 128 in the other. For example, stateCursor 10 in
     * zoneIdOf gives 67 for stateCursorAlt. Values stay in 0..127 while they start non-negative,
     * and all threads share them with no synchronization.
     */
    public static int stateCursor;
    /**
     * Starts at 1, so the first update that reads it, such as the one in wrapAdListener, stores (1
     * + 15) % 128 = 16 in stateCursor.
     */
    public static int stateCursorAlt = 1;
    /**
     * Holds the 1749 chars filled in by the static initializer. decodeString reads
     * charTable[offset .. offset + length - 1], so every offset plus length passed to it must stay
     * at or below 1749. The last handler key uses offset 1722 and length 27, which ends exactly at
     * 1749.
     */
    public static char[] charTable;
    /**
     * Mixed into decodeString as index * xorKey; only the low 16 bits of each product reach the
     * output char.
     */
    public static long xorKey;

    static {
        // Runs once, when the class is initialized, so the table and key are ready before any
        // static method or handler can decode a name.
        try {
            char[] parts = new char[1749];
            // ByteBuffer.wrap views the byte array without copying it, and asCharBuffer reads two
            // bytes per char in big-endian order, the ByteBuffer default, so 1749 chars need 3498
            // bytes.
            CharBuffer buf = ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer();
            // Copies exactly 1749 chars. If fewer are available, CharBuffer.get throws
            // BufferUnderflowException, which the catch below turns into an initialization
            // failure.
            buf.get(parts, 0, 1749);
            charTable = parts;
            xorKey = 8710701190828583538L;
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions, such as UnsupportedEncodingException from getBytes,
            // leave the initializer without being declared. The JVM then marks class
            // initialization as failed, so later uses of the class throw NoClassDefFoundError
            // instead of running with an empty table.
            throw rethrow(throwable);
        }
    }

    /**
     * Only hands name and agent to AdapterInstance. The adapter declares no instance fields of its
     * own; its per-instance state lives in the superclass and in the bridges bound to it.
     */
    public AppLovinAdapter(String name, IAgent agent) {
        super(name, agent);
    }

    /**
     * Backs one handler in createHandlers, which casts args.get(0) to AppLovinAd and returns this
     * zone id as an Object. A null ad throws NullPointerException from getZoneId, after the
     * counter has already been advanced.
     */
    public static String zoneIdOf(AppLovinAd ad) {
        int step = stateCursor + 57;
        stateCursorAlt = step % 128;
        int trapFlag = step % 2 == 0 ? 1 : 0;
        String zoneId = ad.getZoneId();
        if (trapFlag != 0) {
            try {
                int size = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return zoneId;
    }

    /**
     * Installs the bridge as the controller's display listener, so the controller's adDisplayed
     * and adHidden calls pass through AdDisplayBridge, which forwards them to its owner before
     * calling the wrapped listener. The handler that calls this method takes the bridge as its
     * second argument, so a caller first obtains one from the wrapDisplayListener handler.
     */
    public static void bindDisplayListener(AdViewController ctrl, AdDisplayBridge bridge) {
        int step = stateCursor + 75;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        ctrl.setAdDisplayListener(bridge);
        int after = stateCursor + 121;
        stateCursorAlt = after % 128;
        if ((after % 2 == 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int trap = 23 / 0;
            return;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Returns ad.getSize() for the size handler. isSupportedSize does not use this method; it
     * makes its own getSize calls.
     */
    public static AppLovinAdSize sizeOf(AppLovinAd ad) {
        int step = stateCursor + 37;
        stateCursorAlt = step % 128;
        int flag = step % 2 == 0 ? 0 : 1;
        AppLovinAdSize result = ad.getSize();
        if (flag != 1) {
            try {
                int size = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return result;
    }

    /**
     * Creates the bridge with ref.new, so its owner field is ref and every forwarded callback
     * reaches ref.forwardCall with session as context. The listener may be null; the bridge then
     * only forwards and skips the delegate call.
     */
    public static AdViewListenerBridge wrapAdViewListener(final AppLovinAdapter ref, MaxAdViewAdListener listener, BridgeContext session) {
        AdViewListenerBridge inst = ref.new AdViewListenerBridge(listener, session);
        int step = stateCursor + 69;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        return inst;
    }

    /**
     * Same shape as wrapAdViewListener, but for MaxAdListener events. Unlike most helpers here, it
     * reads stateCursorAlt and writes stateCursor.
     */
    public static AdListenerBridge wrapAdListener(final AppLovinAdapter ref, MaxAdListener listener, BridgeContext session) {
        AdListenerBridge inst = ref.new AdListenerBridge(listener, session);
        int step = stateCursorAlt + 15;
        stateCursor = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return inst;
        }
        try {
            int trap = 27 / 0;
            return inst;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Sets the click bridge on an interstitial dialog, so adClicked on the dialog passes through
     * AdClickBridge.adClicked. The counters are updated twice, once before the SDK call and once
     * after it.
     */
    public static void bindClickListener(AppLovinInterstitialAdDialog dialog, AdClickBridge bridge) {
        int step = stateCursor + 83;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        dialog.setAdClickListener(bridge);
        int after = stateCursorAlt + 61;
        stateCursor = after % 128;
        int afterParity = after % 2;
    }

    /**
     * Returns getType() for the type handler. isIncentivized compares the same value against
     * AppLovinAdType.INCENTIVIZED.
     */
    public static AppLovinAdType typeOf(AppLovinAd ad) {
        int step = stateCursor + 33;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        AppLovinAdType result = ad.getType();
        int after = stateCursorAlt + 53;
        stateCursor = after % 128;
        int afterParity = after % 2;
        return result;
    }

    /**
     * Produces the AdDisplayBridge that bindDisplayListener later attaches to an AdViewController.
     * The new instance is created before the counters are touched.
     */
    public static AdDisplayBridge wrapDisplayListener(final AppLovinAdapter appLovinAdapter, AppLovinAdDisplayListener listener, BridgeContext session) {
        AdDisplayBridge inst = appLovinAdapter.new AdDisplayBridge(listener, session);
        int step = stateCursorAlt + 49;
        stateCursor = step % 128;
        int parity = step % 2;
        return inst;
    }

    /**
     * Wraps an AppLovinAdRewardListener so that reward verification, rejection, quota and
     * validation outcomes reach the owning adapter before the wrapped listener. No helper in this
     * class binds the result anywhere.
     */
    public static RewardListenerBridge wrapRewardListener(final AppLovinAdapter ref, AppLovinAdRewardListener listener, BridgeContext session) {
        RewardListenerBridge inst = ref.new RewardListenerBridge(listener, session);
        int step = stateCursorAlt + 107;
        stateCursor = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return inst;
        }
        try {
            int trap = 65 / 0;
            return inst;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * bindVideoListener accepts exactly this bridge type. Its owner is the adapter passed in, and
     * its context is the handler's session.
     */
    public static VideoPlaybackBridge wrapVideoListener(final AppLovinAdapter owner, AppLovinAdVideoPlaybackListener listener, BridgeContext session) {
        VideoPlaybackBridge inst = owner.new VideoPlaybackBridge(listener, session);
        int step = stateCursor + 19;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        return inst;
    }

    /**
     * Wraps an AppLovinAdViewEventListener for fullscreen open and close, leaving the application
     * and display failures. The counters advance after the bridge is built.
     */
    public static AdViewEventBridge wrapAdViewEventListener(final AppLovinAdapter adapter, AppLovinAdViewEventListener listener, BridgeContext session) {
        AdViewEventBridge inst = adapter.new AdViewEventBridge(listener, session);
        int step = stateCursorAlt + 79;
        stateCursor = step % 128;
        if ((step % 2 != 0 ? 17 : 77) != 77) {
            try {
                int size = ((Object[]) null).length;
                return inst;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return inst;
    }

    /**
     * Wraps a MaxRewardedAdListener. Its bridge adds reward and video start and completion
     * callbacks on top of the basic ad events.
     */
    public static RewardedListenerBridge wrapRewardedListener(final AppLovinAdapter ref, MaxRewardedAdListener listener, BridgeContext session) {
        RewardedListenerBridge inst = ref.new RewardedListenerBridge(listener, session);
        int step = stateCursorAlt + 47;
        stateCursor = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return inst;
        }
        try {
            int trap = 50 / 0;
            return inst;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Sets the video bridge on an interstitial dialog, so playback begin and end on the dialog go
     * through VideoPlaybackBridge.
     */
    public static void bindVideoListener(AppLovinInterstitialAdDialog dialog, VideoPlaybackBridge bridge) {
        int step = stateCursorAlt + 19;
        stateCursor = step % 128;
        int flag = step % 2 != 0 ? 24 : 50;
        dialog.setAdVideoPlaybackListener(bridge);
        if (flag != 50) {
            try {
                ((AppLovinAdapter) null).superHashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
    }

    /**
     * Returns ad.isVideoAd() for the video handler, which boxes it. A null ad throws
     * NullPointerException.
     */
    public static boolean isVideo(AppLovinAd ad) {
        int step = stateCursorAlt + 11;
        stateCursor = step % 128;
        int parity = step % 2;
        boolean result = ad.isVideoAd();
        int after = stateCursor + 9;
        stateCursorAlt = after % 128;
        if ((after % 2 == 0 ? 63 : 33) != 33) {
            try {
                int trap = 81 / 0;
                return result;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return result;
    }

    /**
     * Returns the primitive id from getAdIdNumber; the handler boxes it with Long.valueOf.
     */
    public static long adIdNumberOf(AppLovinAd ad) {
        int step = stateCursorAlt + 41;
        stateCursor = step % 128;
        int parity = step % 2;
        long result = ad.getAdIdNumber();
        int after = stateCursorAlt + 103;
        stateCursor = after % 128;
        int afterParity = after % 2;
        return result;
    }

    /**
     * Returns the controller behind an AppLovinAdView. The display-listener binding handler takes
     * this controller as its first argument.
     */
    public static AdViewController adViewControllerOf(AppLovinAdView view) {
        int step = stateCursorAlt + 67;
        stateCursor = step % 128;
        int flag = step % 2 != 0 ? 31 : 42;
        AdViewController result = view.getAdViewController();
        if (flag == 31) {
            try {
                int size = ((Object[]) null).length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return result;
    }

    /**
     * Produces the AdClickBridge that bindClickListener later attaches to an interstitial dialog.
     */
    public static AdClickBridge wrapClickListener(final AppLovinAdapter ref, AppLovinAdClickListener listener, BridgeContext session) {
        AdClickBridge inst = ref.new AdClickBridge(listener, session);
        int step = stateCursorAlt + 21;
        stateCursor = step % 128;
        int parity = step % 2;
        return inst;
    }

    // Decodes a string stored in the character table.
    public static String decodeString(int offset, char key, int length) {
        // Builds each char as charTable[offset + i] XOR (i * xorKey) XOR key, computed as a long
        // and narrowed to 16 bits by the (int) and then (char) casts. At i = 0 the product is 0,
        // so the first char is charTable[offset] XOR key. Callers such as createHandlers and
        // findClassFallback intern the result, so equal names share one String instance.
        int step = stateCursor + 57;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        // A length of 0 allocates no chars and skips the loop; a negative length throws
        // NegativeArraySizeException here.
        char[] resultArray = new char[length];
        for (int index = 0; (index < length ? 0 : 1) == 0; index++) {
            int loopStep = stateCursorAlt + 49;
            stateCursor = loopStep % 128;
            int loopParity = loopStep % 2;
            // Reading past the end of charTable throws ArrayIndexOutOfBoundsException, so offset +
            // length - 1 must be below 1749.
            resultArray[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
        }
        String result = new String(resultArray);
        int after = stateCursorAlt + 61;
        stateCursor = after % 128;
        int afterParity = after % 2;
        return result;
    }

    /**
     * Returns false for a null ad instead of throwing, unlike the other ad accessors here. For a
     * non-null ad it evaluates getType().equals(INCENTIVIZED), so a null type would throw
     * NullPointerException, and every type other than INCENTIVIZED gives false.
     */
    public static boolean isIncentivized(AppLovinAd ad) {
        int step = stateCursorAlt + 17;
        stateCursor = step % 128;
        int parity = step % 2;
        if ((ad != null ? 1 : 0) == 1) {
            int check = stateCursorAlt + 109;
            stateCursor = check % 128;
            int checkParity = check % 2;
            if ((ad.getType().equals(AppLovinAdType.INCENTIVIZED) ? 13 : 10) == 13) {
                int after = stateCursor + 3;
                stateCursorAlt = after % 128;
                int afterParity = after % 2;
                return true;
            }
        }
        return false;
    }

    // True for banner, leader and MREC sized ads.
    public static boolean isSupportedSize(AppLovinAd ad) {
        // Trace of the cases. A null ad skips everything and returns false at the end. A BANNER ad
        // skips the labelled block and returns true. Otherwise a LEADER ad leaves the block by
        // break sizeCheck and returns true, an MREC ad falls out of the block normally and returns
        // true, and any other size returns false inside the block. Sizes are compared with ==, so
        // only the SDK's shared constant instances match, and getSize can be called up to three
        // times per check.
        int step = stateCursor + 107;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        if ((ad != null ? 51 : 15) != 15) {
            sizeCheck:
            {
                if (ad.getSize() != AppLovinAdSize.BANNER) {
                    int check = stateCursor + 13;
                    stateCursorAlt = check % 128;
                    if ((check % 2 == 0 ? 0 : 1) != 1) {
                        AppLovinAdSize currentSize = ad.getSize();
                        AppLovinAdSize leader = AppLovinAdSize.LEADER;
                        try {
                            int divTest = 65 / 0;
                        } catch (Throwable err) {
                            throw err;
                        }
                        if (currentSize == leader) {
                            break sizeCheck;
                        }
                    } else if (ad.getSize() == AppLovinAdSize.LEADER) {
                        break sizeCheck;
                    }
                    // Reached only for sizes that are neither BANNER nor LEADER: MREC falls
                    // through to the true result below, and every other size exits here with
                    // false.
                    if ((ad.getSize() == AppLovinAdSize.MREC ? 0 : 1) != 0) {
                        return false;
                    }
                }
            }
            int after = stateCursor + 107;
            stateCursorAlt = after % 128;
            if ((after % 2 != 0 ? 1 : 0) != 1) {
                try {
                    int size = ((Object[]) null).length;
                    return true;
                } catch (Throwable err) {
                    throw err;
                }
            }
            return true;
        }
        return false;
    }

    public static WebViewEventBridge wrapWebViewListener(final AppLovinAdapter adapter, AppLovinWebViewActivity.EventListener listener, BridgeContext session) {
        WebViewEventBridge inst = adapter.new WebViewEventBridge(listener, session);
        int step = stateCursorAlt + 45;
        stateCursor = step % 128;
        int parity = step % 2;
        return inst;
    }

    // Handlers keyed by decoded method names.
    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        // Builds a fresh HashMap on every call, with 20 entries, one per handler below. Each key
        // comes from decodeString over consecutive slices of charTable, each offset being the
        // previous offset plus its length: 1329 + 31 = 1360, 1360 + 18 = 1378, and so on up to
        // 1722 + 27 = 1749. If two keys decoded to the same text, the later put would replace the
        // earlier handler.
        Map<String, BridgeHandler> map = new HashMap<>();
        // Captured by the anonymous handlers, so the wrap helpers bind new bridges to this
        // adapter.
        final AppLovinAdapter adapter = this;
        // Every handler reads its arguments by position. A list that is too short throws
        // IndexOutOfBoundsException, and an element of the wrong type throws ClassCastException,
        // while a null element passes the cast. This handler returns the new AdClickBridge with
        // session as its context.
        map.put(decodeString(1329, '\0', 31).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapClickListener(adapter, (AppLovinAdClickListener) args.get(0), session);
            }
        });
        // Two-argument handler: args.get(0) is the dialog, and args.get(1) must already be an
        // AdClickBridge, such as the one the previous handler returns. It returns null because
        // binding produces no result.
        map.put(decodeString(1360, '\uef04', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                bindClickListener((AppLovinInterstitialAdDialog) args.get(0), (AdClickBridge) args.get(1));
                return null;
            }
        });
        // Returns a VideoPlaybackBridge owned by this adapter; the next handler binds such a
        // bridge to a dialog.
        map.put(decodeString(1378, '\ud788', 39).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapVideoListener(adapter, (AppLovinAdVideoPlaybackListener) args.get(0), session);
            }
        });
        // Attaches a VideoPlaybackBridge to an interstitial dialog and returns null.
        map.put(decodeString(1417, '\ue70b', 26).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                bindVideoListener((AppLovinInterstitialAdDialog) args.get(0), (VideoPlaybackBridge) args.get(1));
                return null;
            }
        });
        // Wraps a display listener; the result is what the following handler expects as its second
        // argument.
        map.put(decodeString(1443, '\u53da', 33).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapDisplayListener(adapter, (AppLovinAdDisplayListener) args.get(0), session);
            }
        });
        // Sets an AdDisplayBridge on an AdViewController, which a caller can obtain from the
        // controller handler further down.
        map.put(decodeString(1476, '\u17ff', 20).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                bindDisplayListener((AdViewController) args.get(0), (AdDisplayBridge) args.get(1));
                return null;
            }
        });
        // Returns a RewardListenerBridge; this table has no binding entry for it.
        map.put(decodeString(1496, '\u5e0f', 32).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapRewardListener(adapter, (AppLovinAdRewardListener) args.get(0), session);
            }
        });
        // Wraps an AppLovinWebViewActivity.EventListener so that onReceivedEvent strings are
        // forwarded to this adapter.
        map.put(decodeString(1528, '\u1a22', 21).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapWebViewListener(adapter, (AppLovinWebViewActivity.EventListener) args.get(0), session);
            }
        });
        // Wraps an AppLovinAdViewEventListener covering fullscreen open and close, leaving the
        // application and display failures.
        map.put(decodeString(1549, '\u833f', 35).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapAdViewEventListener(adapter, (AppLovinAdViewEventListener) args.get(0), session);
            }
        });
        // Returns the AdViewController of an AppLovinAdView, which can serve as the first argument
        // of the display-listener binding handler.
        map.put(decodeString(1584, '\0', 19).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return adViewControllerOf((AppLovinAdView) args.get(0));
            }
        });
        // Boxes the primitive long id with Long.valueOf because handlers return Object.
        map.put(decodeString(1603, '\u0c32', 13).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return Long.valueOf(adIdNumberOf((AppLovinAd) args.get(0)));
            }
        });
        // Returns the AppLovinAdSize object itself, not a name, so a caller can compare it with
        // the SDK constants.
        map.put(decodeString(1616, '\u7a26', 7).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return sizeOf((AppLovinAd) args.get(0));
            }
        });
        // Returns the AppLovinAdType object produced by typeOf.
        map.put(decodeString(1623, '\0', 7).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return typeOf((AppLovinAd) args.get(0));
            }
        });
        // Returns the zone id string exactly as getZoneId gives it.
        map.put(decodeString(1630, '\0', 9).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return zoneIdOf((AppLovinAd) args.get(0));
            }
        });
        // Boxes the isVideoAd result as a Boolean.
        map.put(decodeString(1639, '\0', 9).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return Boolean.valueOf(isVideo((AppLovinAd) args.get(0)));
            }
        });
        // Boolean form of isSupportedSize; a null ad gives FALSE rather than an exception.
        map.put(decodeString(1648, '\u4835', 8).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return Boolean.valueOf(isSupportedSize((AppLovinAd) args.get(0)));
            }
        });
        // Boolean form of isIncentivized, and null-safe like that helper.
        map.put(decodeString(1656, '\ub546', 16).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return Boolean.valueOf(isIncentivized((AppLovinAd) args.get(0)));
            }
        });
        // Wraps a MaxAdListener in an AdListenerBridge bound to this adapter.
        map.put(decodeString(1672, '\u2803', 21).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapAdListener(adapter, (MaxAdListener) args.get(0), session);
            }
        });
        // Wraps a MaxRewardedAdListener; its bridge also relays the reward and video callbacks.
        map.put(decodeString(1693, '\0', 29).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapRewardedListener(adapter, (MaxRewardedAdListener) args.get(0), session);
            }
        });
        // Last entry; wraps a MaxAdViewAdListener, whose bridge also relays expand and collapse
        // events.
        map.put(decodeString(1722, '\0', 27).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext session) {
                return wrapAdViewListener(adapter, (MaxAdViewAdListener) args.get(0), session);
            }
        });
        int step = stateCursorAlt + 85;
        stateCursor = step % 128;
        if ((step % 2 != 0 ? 45 : 99) != 99) {
            try {
                int trap = 90 / 0;
                return map;
            } catch (Throwable e) {
                throw e;
            }
        }
        // The map is handed to the caller; nothing here keeps a reference to it.
        return map;
    }

    // Maps a decoded class name to the matching SDK or bridge class.
    @Override
    public final Class findClassFallback(String name) {
        // Looks a class up in two steps. The first switch narrows by String.hashCode and confirms
        // with equals against a freshly decoded, interned name, then stores a small index; the
        // second switch turns that index into a Class. The equals check is needed because
        // different strings can share a hash. A name whose hash is not listed, or that fails
        // equals, ends at index -1 and returns null. Only the matching bucket decodes anything, so
        // one lookup costs at most one decodeString call.
        int hashCode = name.hashCode();
        int index = 0;
        lookup:
        {
            switch (hashCode) {
                case -2043340463:
                    if (name.equals(decodeString(1058, '\ucc17', 26).intern())) {
                        index = 52;
                        break lookup;
                    }
                    break;
                case -2004957298:
                    if ((name.equals(decodeString(749, '\0', 24).intern()) ? 0 : 1) != 0) {
                        break;
                    }
                    index = 39;
                    break lookup;
                case -1712600651:
                    if (name.equals(decodeString(1289, '\0', 21).intern())) {
                        index = 61;
                        break lookup;
                    }
                    break;
                case -1556091712:
                    if (name.equals(decodeString(448, '\0', 44).intern())) {
                        index = 21;
                        break lookup;
                    }
                    break;
                case -1532243455:
                    if (name.equals(decodeString(1222, '\u4b00', 29).intern())) {
                        index = 58;
                        break lookup;
                    }
                    break;
                case -1471968876:
                    if (name.equals(decodeString(1138, '\0', 25).intern())) {
                        index = 55;
                        break lookup;
                    }
                    break;
                case -1467734148:
                    if (name.equals(decodeString(164, '\0', 25).intern())) {
                        index = 8;
                        break lookup;
                    }
                    break;
                case -1375681914:
                    if (name.equals(decodeString(304, '\u2dd9', 22).intern())) {
                        index = 14;
                        break lookup;
                    }
                    break;
                case -1352001524:
                    if ((name.equals(decodeString(531, '\u5d11', 13).intern()) ? 89 : 31) != 31) {
                        index = 25;
                        break lookup;
                    }
                    break;
                case -1229948432:
                    if (name.equals(decodeString(213, '\0', 31).intern())) {
                        index = 10;
                        break lookup;
                    }
                    break;
                case -1201363365:
                    if (name.equals(decodeString(667, '\uf0c5', 13).intern())) {
                        index = 34;
                        break lookup;
                    }
                    break;
                // This case uses index as a temporary flag: a match sets it to 1 and then to 13,
                // while a mismatch leaves 0, breaks out of the switch and is reset to -1 below.
                case -1109694355:
                    if (name.equals(decodeString(272, '\u3d42', 32).intern())) {
                        index = 1;
                    }
                    if (index != 1) {
                        break;
                    }
                    index = 13;
                    break lookup;
                case -1073613085:
                    if (name.equals(decodeString(680, '\0', 19).intern())) {
                        index = 35;
                        break lookup;
                    }
                    break;
                case -1046364472:
                    if ((name.equals(decodeString(729, '\u7526', 20).intern()) ? 48 : 45) != 48) {
                        break;
                    }
                    index = 38;
                    break lookup;
                // Inverted test: a mismatch sets index to 1 and breaks out to the -1 reset, while
                // a match keeps the initial 0 and sets 3, which returns AppLovinAdView just as
                // index 2 does.
                case -922738309:
                    if (!name.equals(decodeString(35, '\0', 34).intern())) {
                        index = 1;
                    }
                    if (index != 1) {
                        index = 3;
                        break lookup;
                    }
                    break;
                case -914804528:
                    if (name.equals(decodeString(544, '\u4d50', 19).intern())) {
                        index = 26;
                        break lookup;
                    }
                    break;
                // Sets index 1, which the second switch maps to AppLovinAd.class.
                case -812800838:
                    if (name.equals(decodeString(11, '\ub3dd', 10).intern())) {
                        index = 1;
                        break lookup;
                    }
                    break;
                case -781635730:
                    if (name.equals(decodeString(113, '\0', 28).intern())) {
                        index = 6;
                        break lookup;
                    }
                    break;
                case -558305015:
                    if (name.equals(decodeString(708, '\0', 21).intern())) {
                        index = 37;
                        break lookup;
                    }
                    break;
                case -515103971:
                    if (name.equals(decodeString(851, '\0', 17).intern())) {
                        int step = stateCursorAlt + 11;
                        stateCursor = step % 128;
                        int parity = step % 2;
                        index = 44;
                        break lookup;
                    }
                    break;
                case -445032613:
                    if (name.equals(decodeString(1266, '\ue50f', 23).intern())) {
                        index = 60;
                        break lookup;
                    }
                    break;
                case -388222861:
                    if (name.equals(decodeString(1028, '\0', 30).intern())) {
                        int step = stateCursor + 13;
                        stateCursorAlt = step % 128;
                        if (step % 2 == 0) {
                            index = 124;
                            break lookup;
                        }
                        index = 51;
                        break lookup;
                    }
                    break;
                case -313801005:
                    if (name.equals(decodeString(501, '\u0f44', 17).intern())) {
                        int step = stateCursor + 123;
                        stateCursorAlt = step % 128;
                        int parity = step % 2;
                        index = 23;
                        break lookup;
                    }
                    break;
                case -294317262:
                    if (name.equals(decodeString(85, '\u45e5', 28).intern())) {
                        index = 5;
                        break lookup;
                    }
                    break;
                case -265039036:
                    if (name.equals(decodeString(69, '\0', 16).intern())) {
                        index = 4;
                        break lookup;
                    }
                    break;
                case -249228082:
                    if (name.equals(decodeString(1111, '\ud577', 27).intern())) {
                        index = 54;
                        break lookup;
                    }
                    break;
                case -155576673: {
                    if ((name.equals(decodeString(811, '\0', 22).intern()) ? 0 : 1) != 0) {
                        break;
                    }
                    int step = stateCursorAlt + 113;
                    stateCursor = step % 128;
                    int parity = step % 2;
                    index = 42;
                    break lookup;
                }
                case -119986510:
                    if (name.equals(decodeString(563, '\u28c9', 15).intern())) {
                        int step = stateCursorAlt + 73;
                        stateCursor = step % 128;
                        if (step % 2 != 0) {
                            index = 31;
                            break lookup;
                        }
                        index = 27;
                        break lookup;
                    }
                    break;
                case -62837376:
                    if (name.equals(decodeString(773, '\0', 22).intern())) {
                        index = 40;
                        break lookup;
                    }
                    break;
                case 9498927:
                    if ((name.equals(decodeString(370, '\ud8ba', 27).intern()) ? 5 : 41) != 41) {
                        index = 17;
                        break lookup;
                    }
                    break;
                case 74118279:
                    if (name.equals(decodeString(651, '\uef1d', 5).intern())) {
                        index = 32;
                        break lookup;
                    }
                    break;
                case 113294717:
                    if (name.equals(decodeString(833, '\uc309', 18).intern())) {
                        index = 43;
                        break lookup;
                    }
                    break;
                case 113748919:
                    if (name.equals(decodeString(1004, '\0', 24).intern())) {
                        index = 50;
                        break lookup;
                    }
                    break;
                case 378248395:
                    if (name.equals(decodeString(1196, '\0', 26).intern())) {
                        index = 57;
                        break lookup;
                    }
                    break;
                case 501916098:
                    if (name.equals(decodeString(1163, '\u04a9', 33).intern())) {
                        int step = stateCursorAlt + 101;
                        stateCursor = step % 128;
                        int parity = step % 2;
                        index = 56;
                        break lookup;
                    }
                    break;
                case 572995203:
                    // On a match this case keeps index at its initial 0, which maps to
                    // AppLovinSdk.class; no other case produces index 0.
                    if (name.equals(decodeString(0, '\u2ef0', 11).intern())) {
                        int step = stateCursorAlt + 79;
                        stateCursor = step % 128;
                        int parity = step % 2;
                        break lookup;
                    }
                    break;
                case 605983675:
                    if (name.equals(decodeString(916, '\0', 36).intern())) {
                        int step = stateCursorAlt + 99;
                        stateCursor = step % 128;
                        int parity = step % 2;
                        index = 47;
                        break lookup;
                    }
                    break;
                case 729244021:
                    if (name.equals(decodeString(597, '\u7902', 24).intern())) {
                        index = 29;
                        break lookup;
                    }
                    break;
                // Same inverted test as the -922738309 case; a match yields index 30,
                // MediationServiceImpl.
                case 735058557:
                    if (!name.equals(decodeString(621, '\0', 20).intern())) {
                        index = 1;
                    }
                    if (index != 1) {
                        index = 30;
                        break lookup;
                    }
                    break;
                case 794586549:
                    if (name.equals(decodeString(868, '\u31bb', 20).intern())) {
                        index = 45;
                        break lookup;
                    }
                    break;
                case 896010188:
                    if (name.equals(decodeString(492, '\ub58a', 9).intern())) {
                        index = 22;
                        break lookup;
                    }
                    break;
                case 983006005:
                    if (name.equals(decodeString(952, '\0', 34).intern())) {
                        index = 48;
                        break lookup;
                    }
                    break;
                case 1003087195:
                    if (name.equals(decodeString(349, '\0', 21).intern())) {
                        index = 16;
                        break lookup;
                    }
                    break;
                case 1072916356:
                    if (name.equals(decodeString(414, '\ubdd1', 20).intern())) {
                        index = 19;
                        break lookup;
                    }
                    break;
                case 1234617814:
                    if (name.equals(decodeString(888, '\ua52c', 28).intern())) {
                        index = 46;
                        break lookup;
                    }
                    break;
                case 1265496546:
                    if (name.equals(decodeString(578, '\0', 19).intern())) {
                        index = 28;
                        break lookup;
                    }
                    break;
                case 1278030609:
                    if (name.equals(decodeString(326, '\0', 23).intern())) {
                        index = 15;
                        break lookup;
                    }
                    break;
                case 1318309173:
                    if (name.equals(decodeString(518, '\uff0a', 13).intern())) {
                        index = 24;
                        break lookup;
                    }
                    break;
                case 1337781577:
                    if (name.equals(decodeString(397, '\u99db', 17).intern())) {
                        index = 18;
                        break lookup;
                    }
                    break;
                case 1342402498:
                    if (name.equals(decodeString(141, '\ua44a', 23).intern())) {
                        index = 7;
                        break lookup;
                    }
                    break;
                case 1383609003:
                    if (name.equals(decodeString(434, '\0', 14).intern())) {
                        int step = stateCursor + 89;
                        stateCursorAlt = step % 128;
                        if (step % 2 == 0) {
                            index = 1;
                        }
                        if (index != 1) {
                            index = 20;
                            break lookup;
                        }
                        index = 74;
                        break lookup;
                    }
                    break;
                case 1384123355:
                    if (name.equals(decodeString(244, '\0', 14).intern())) {
                        index = 11;
                        break lookup;
                    }
                    break;
                case 1384168212:
                    if (name.equals(decodeString(258, '\0', 14).intern())) {
                        index = 12;
                        break lookup;
                    }
                    break;
                case 1384212095:
                    if (name.equals(decodeString(21, '\0', 14).intern())) {
                        index = 2;
                        break lookup;
                    }
                    break;
                case 1384605075:
                    if (name.equals(decodeString(699, '\0', 9).intern())) {
                        index = 36;
                        break lookup;
                    }
                    break;
                case 1620186974:
                    if (name.equals(decodeString(656, '\ud633', 11).intern())) {
                        int step = stateCursor + 51;
                        stateCursorAlt = step % 128;
                        int parity = step % 2;
                        index = 33;
                        break lookup;
                    }
                    break;
                case 1724415069:
                    if ((!name.equals(decodeString(189, '\0', 24).intern()) ? 0 : 1) != 0) {
                        index = 9;
                        break lookup;
                    }
                    break;
                case 1753212735:
                    if (name.equals(decodeString(986, '\uf9f3', 18).intern())) {
                        index = 49;
                        break lookup;
                    }
                    break;
                case 1871806125:
                    if (name.equals(decodeString(1251, '\0', 15).intern())) {
                        index = 59;
                        break lookup;
                    }
                    break;
                case 1944524259:
                    if (name.equals(decodeString(795, '\0', 16).intern())) {
                        index = 41;
                        break lookup;
                    }
                    break;
                case 1991372702:
                    if (name.equals(decodeString(1084, '\ufc33', 27).intern())) {
                        index = 53;
                        break lookup;
                    }
                    break;
                case 2016893291:
                    if (name.equals(decodeString(641, '\0', 10).intern())) {
                        index = 31;
                        break lookup;
                    }
                    break;
                default:
                    break;
            }
            // Reached only by a plain break out of the switch, which means no listed hash matched
            // or equals failed. break lookup jumps past this reset and keeps the chosen index.
            index = -1;
        }
        // Indices map first to SDK classes and then, at 54 to 61, to the bridge classes. Indices 2
        // and 3 both give AppLovinAdView, and index 31 is reached from two different names.
        switch (index) {
            case 0:
                return AppLovinSdk.class;
            case 1:
                return AppLovinAd.class;
            case 2:
            case 3:
                return AppLovinAdView.class;
            case 4:
                return AdViewController.class;
            case 5:
                return AppLovinInterstitialActivity.class;
            case 6:
                return AppLovinInterstitialAdDialog.class;
            case 7:
                return AppLovinAdClickListener.class;
            case 8:
                return AppLovinAdDisplayListener.class;
            case 9:
                return AppLovinAdRewardListener.class;
            case 10:
                return AppLovinAdVideoPlaybackListener.class;
            case 11:
                return AppLovinAdSize.class;
            case 12:
                return AppLovinAdType.class;
            case 13:
                return AppLovinIncentivizedInterstitial.class;
            case 14:
                return AppLovinInterstitialAd.class;
            case 15:
                return AppLovinWebViewActivity.class;
            case 16:
                return AppLovinAdServiceImpl.class;
            case 17:
                return AppLovinAdViewEventListener.class;
            case 18:
                return AppLovinVideoView.class;
            case 19:
                return AdViewControllerImpl.class;
            case 20:
                return AppLovinAdBase.class;
            case 21:
                return AppLovinOrientationAwareInterstitialActivity.class;
            case 22:
                return MaxAdView.class;
            case 23:
                return MaxInterstitialAd.class;
            case 24:
                return MaxRewardedAd.class;
            case 25:
                return MaxAdViewImpl.class;
            case 26:
                return MaxInterstitialImpl.class;
            case 27:
                return MaxRewardedImpl.class;
            case 28:
                return MaxFullscreenAdImpl.class;
            case 29:
                return MaxAdapterParametersImpl.class;
            case 30:
                return MediationServiceImpl.class;
            case 31:
                return MaxAdapter.class;
            case 32:
                return MaxAd.class;
            case 33:
                return MaxAdFormat.class;
            case 34:
                return MaxAdListener.class;
            case 35:
                return MaxAdViewAdListener.class;
            case 36:
                return MaxReward.class;
            case 37:
                return MaxRewardedAdListener.class;
            case 38:
                return MediationAdapterBase.class;
            case 39:
                return AppLovinMediationAdapter.class;
            case 40:
                return MediationAdapterRouter.class;
            case 41:
                return MaxAdViewAdapter.class;
            case 42:
                return MaxInterstitialAdapter.class;
            case 43:
                return MaxRewardedAdapter.class;
            case 44:
                return MaxSignalProvider.class;
            case 45:
                return MaxAdapterParameters.class;
            case 46:
                return MaxAdapterResponseParameters.class;
            case 47:
                return MaxAdapterSignalCollectionParameters.class;
            case 48:
                return MaxAdapterInitializationParameters.class;
            case 49:
                return MaxAdapterListener.class;
            case 50:
                return MaxAdViewAdapterListener.class;
            case 51:
                return MaxInterstitialAdapterListener.class;
            case 52:
                return MaxRewardedAdapterListener.class;
            case 53:
                return MaxSignalCollectionListener.class;
            case 54:
                return AdDisplayBridge.class;
            case 55:
                return AdClickBridge.class;
            case 56:
                return VideoPlaybackBridge.class;
            case 57:
                return RewardListenerBridge.class;
            case 58:
                return AdViewEventBridge.class;
            case 59:
                return AdListenerBridge.class;
            case 60:
                return RewardedListenerBridge.class;
            case 61:
                return AdViewListenerBridge.class;
            // Every other index, including -1, yields null, so callers must handle a missing
            // class.
            default:
                return null;
        }
    }

    // Reads a static field of AppLovinSdk, falling back to the agent's lookup.
    @Override
    public final String fallbackName() {
        // Tries reflection first. getDeclaredField looks only at fields declared on AppLovinSdk
        // itself, and get(null) reads the field as static; a non-static field would throw
        // NullPointerException, and a private one IllegalAccessException, since setAccessible is
        // never called. Those failures, a missing field and a failed String cast all land in the
        // same catch, which then asks the agent.
        int step = stateCursor + 23;
        stateCursorAlt = step % 128;
        int parity = step % 2;
        String result;
        try {
            result = (String) AppLovinSdk.class.getDeclaredField(decodeString(1310, '\0', 7).intern()).get(null);
        } catch (Exception e) {
            try {
                // Fallback through the agent's getFirstString with AppLovinSdk.class and a second
                // name. The two names are adjacent slices of charTable, 1310 with length 7 and
                // 1317 with length 12, ending at 1329, where the handler keys begin.
                return getAgent().getFirstString(AppLovinSdk.class, decodeString(1317, '\u0240', 12).intern());
            } catch (Exception inner) {
                // If the agent lookup also throws, the method gives null instead of propagating
                // the failure.
                return null;
            }
        }
        int after = stateCursor + 83;
        stateCursorAlt = after % 128;
        if ((after % 2 == 0 ? 1 : 0) != 1) {
            return result;
        }
        try {
            ((AppLovinAdapter) null).superHashCode();
            return result;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Throws t as it is: the cast to the type parameter T is unchecked and erased, so checked
     * exceptions pass through without being declared. The RuntimeException return type only lets
     * callers write throw rethrow(e) to satisfy flow analysis; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Sits between the SDK and a MaxAdViewAdListener. Each callback forwards a decoded name and
     * its arguments through owner.forwardCall with the stored context, then calls the same method
     * on listener when it is not null. The static counters and key fields are shared by all
     * instances of this class.
     */
    public class AdViewListenerBridge implements MaxAdViewAdListener, Supplier {
        /**
         * Own counter pair, separate from the adapter's. Updates keep the values in 0..127 and are
         * unsynchronized.
         */
        public static int counterA;
        public static int counterB = 1;
        /**
         * keyChars and keyLong play the roles that charTable and xorKey play in the adapter's
         * decodeString.
         */
        public static char[] keyChars = {};
        public static long keyLong = -2063711483324626029L;
        /**
         * Set from the enclosing instance when the bridge is created with adapter.new, and used as
         * the target of forwardCall. The field is public and can be reassigned.
         */
        public AppLovinAdapter owner = AppLovinAdapter.this;
        /**
         * The wrapped listener. A null value stops delegation but never stops forwarding.
         */
        public MaxAdViewAdListener listener;
        /**
         * Passed unchanged as the second argument of each forwardCall; it is the session the
         * creating handler received.
         */
        public BridgeContext context;

        public AdViewListenerBridge(MaxAdViewAdListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * Same XOR formula as the adapter's decodeString: char i is keyChars[offset + i] XOR (i *
         * keyLong) XOR key, narrowed to 16 bits. offset + length must fit inside keyChars.
         */
        public static String decodeString(int offset, char key, int length) {
            int step = counterA + 37;
            counterB = step % 128;
            int parity = step % 2;
            char[] res = new char[length];
            for (int i = 0; (i < length ? 50 : 32) == 50; i++) {
                int loopStep = counterA + 5;
                counterB = loopStep % 128;
                int loopParity = loopStep % 2;
                res[i] = (char) (int) (keyChars[offset + i] ^ i * keyLong ^ key);
            }
            return new String(res);
        }

        /**
         * Forwarding comes before delegation, so the adapter sees the click even when listener is
         * null. An exception thrown from forwardCall propagates and stops the wrapped listener
         * from being called.
         */
        @Override
        public void onAdClicked(MaxAd ad) {
            int step = counterA + 35;
            counterB = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context, decodeString(192, '\0', 31).intern(), ad);
            if ((this.listener != null ? 33 : 15) != 15) {
                this.listener.onAdClicked(ad);
            }
            int after = counterB + 89;
            counterA = after % 128;
            if ((after % 2 != 0 ? 16 : 1) != 16) {
                return;
            }
            try {
                ((AdViewListenerBridge) null).superHashCode();
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        /**
         * The counter parity chooses between two forwarding paths. On the path that passes ad as a
         * single vararg, a null listener returns early; otherwise onAdCollapsed is delegated after
         * one more counter step.
         */
        @Override
        public void onAdCollapsed(MaxAd ad) {
            int step = counterB + 71;
            counterA = step % 128;
            int flag = step % 2 != 0 ? 57 : 94;
            if (flag != 57) {
                this.owner.forwardCall(this, this.context, decodeString(32, '\0', 33).intern(), ad);
                if (this.listener == null) {
                    return;
                }
            } else {
                String method = decodeString(60, '\0', 39).intern();
                Object[] args = new Object[1];
                args[1] = ad;
                this.owner.forwardCall(this, this.context, method, args);
                if ((this.listener != null ? 1 : 0) != 1) {
                    return;
                }
            }
            int after = counterB + 101;
            counterA = after % 128;
            int afterParity = after % 2;
            this.listener.onAdCollapsed(ad);
            int last = counterA + 53;
            counterB = last % 128;
            int lastParity = last % 2;
        }

        /**
         * errorCode is boxed with Integer.valueOf so it can travel in forwardCall's Object
         * arguments after the ad, while the primitive value goes to the listener unchanged.
         */
        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {
            int step = counterB + 5;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context, decodeString(223, '\u616c', 37).intern(), ad, Integer.valueOf(errorCode));
            if ((this.listener != null ? 8 : 74) != 74) {
                this.listener.onAdDisplayFailed(ad, errorCode);
                int after = counterA + 15;
                counterB = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * On the path that forwards ad directly, delegation to onAdDisplayed follows only when
         * listener is non-null.
         */
        @Override
        public void onAdDisplayed(MaxAd ad) {
            int step = counterA + 65;
            counterB = step % 128;
            int flag = step % 2 == 0 ? 22 : 8;
            if (flag != 22) {
                this.owner.forwardCall(this, this.context, decodeString(129, '\0', 33).intern(), ad);
                if (this.listener != null) {
                    this.listener.onAdDisplayed(ad);
                }
            } else {
                String method = decodeString(17091, '\0', 57).intern();
                Object[] args = new Object[0];
                args[1] = ad;
                this.owner.forwardCall(this, this.context, method, args);
                if ((this.listener != null ? 1 : 0) != 0) {
                    this.listener.onAdDisplayed(ad);
                }
            }
            int after = counterB + 119;
            counterA = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                return;
            }
            try {
                int trap = 17 / 0;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        /**
         * Unlike the other callbacks, it forwards before touching any counter, and both arms of
         * the inner parity test call onAdExpanded on the listener.
         */
        @Override
        public void onAdExpanded(MaxAd ad) {
            this.owner.forwardCall(this, this.context, decodeString(0, '\0', 32).intern(), ad);
            if ((this.listener != null ? 0 : 1) != 1) {
                int check = counterA + 27;
                counterB = check % 128;
                if ((check % 2 == 0 ? 55 : 74) != 55) {
                    this.listener.onAdExpanded(ad);
                } else {
                    this.listener.onAdExpanded(ad);
                    try {
                        int trap = 40 / 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
            }
            int after = counterB + 69;
            counterA = after % 128;
            int afterParity = after % 2;
        }

        /**
         * On the path that forwards ad directly, a null listener returns before the delegate step,
         * and both arms of the later parity test call onAdHidden.
         */
        @Override
        public void onAdHidden(MaxAd ad) {
            int step = counterA + 103;
            counterB = step % 128;
            int parity = step % 2;
            if ((parity == 0 ? 0 : 1) != 0) {
                this.owner.forwardCall(this, this.context, decodeString(162, '\u64dd', 30).intern(), ad);
                if (this.listener == null) {
                    return;
                }
            } else {
                String method = decodeString(24438, '\u64dd', 102).intern();
                Object[] args = new Object[0];
                args[0] = ad;
                this.owner.forwardCall(this, this.context, method, args);
                if ((this.listener != null ? 1 : 0) != 1) {
                    return;
                }
            }
            int after = counterB + 45;
            counterA = after % 128;
            if ((after % 2 != 0 ? 82 : 39) != 82) {
                this.listener.onAdHidden(ad);
            } else {
                this.listener.onAdHidden(ad);
                try {
                    ((AdViewListenerBridge) null).superHashCode();
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }

        /**
         * No ad exists when loading fails, so the ad unit id string and the boxed error code are
         * what gets forwarded and delegated.
         */
        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            this.owner.forwardCall(this, this.context, decodeString(95, '\u9937', 34).intern(), adUnitId, Integer.valueOf(errorCode));
            if ((this.listener != null ? 28 : 86) != 86) {
                this.listener.onAdLoadFailed(adUnitId, errorCode);
                int inner = counterA + 15;
                counterB = inner % 128;
                int innerParity = inner % 2;
            }
            int after = counterB + 17;
            counterA = after % 128;
            if ((after % 2 != 0 ? 1 : 0) != 1) {
                return;
            }
            try {
                int trap = 17 / 0;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        /**
         * On the path that forwards ad directly, a null listener returns early; otherwise
         * onAdLoaded is delegated once, after the branch.
         */
        @Override
        public void onAdLoaded(MaxAd ad) {
            int step = counterA + 67;
            counterB = step % 128;
            int parity = step % 2;
            if (parity == 0) {
                String method = decodeString(85, '\u020b', 111).intern();
                Object[] args = new Object[0];
                args[0] = ad;
                this.owner.forwardCall(this, this.context, method, args);
                if ((this.listener != null ? 68 : 4) != 68) {
                    return;
                }
            } else {
                this.owner.forwardCall(this, this.context, decodeString(65, '\u020b', 30).intern(), ad);
                if ((this.listener == null ? 1 : 0) == 1) {
                    return;
                }
            }
            this.listener.onAdLoaded(ad);
            int after = counterB + 95;
            counterA = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Returns the wrapped listener, possibly null, as the Supplier result, so code holding
         * only the bridge can reach the original listener.
         */
        @Override
        public final Object get2() {
            int step = counterB + 45;
            counterA = step % 128;
            int parity = step % 2;
            MaxAdViewAdListener result = this.listener;
            int after = counterA + 7;
            counterB = after % 128;
            if ((after % 2 == 0 ? 1 : 0) != 0) {
                try {
                    int trap = 86 / 0;
                    return result;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            return result;
        }

        /**
         * Returns Object's identity-based hashCode for this bridge, reached through super.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Relays MaxRewardedAdListener events: the ad events plus reward, video start and video
     * completion. Each callback forwards first and delegates only to a non-null listener. Its
     * forwarded names come from a multi-stage decodeString driven by a parameter array.
     */
    public class RewardedListenerBridge implements MaxRewardedAdListener, Supplier {
        public static int counterA;
        public static int counterB = 1;
        public static char[] keyChars = {};
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public MaxRewardedAdListener listener;
        public BridgeContext context;

        public RewardedListenerBridge(MaxRewardedAdListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        // params: start, count, shift, rotation.
        public static String decodeString(String source, int[] params, boolean reverse) {
            // Runs a fixed pipeline: copy params[1] chars from keyChars starting at params[0]; if
            // source is non-null, rebuild them from its bytes; rotate left by params[3]; reverse
            // if asked; and finally subtract params[2] from every char when it is positive.
            // Changing the order changes the output, because the byte stage depends on the
            // previous output char.
            byte[] bytes;
            try {
                // A null source leaves bytes null, which skips the byte stage entirely. A failure
                // from getBytes is rethrown unchecked through rethrow.
                bytes = source != null ? source.getBytes("") : null;
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
            int index = 0;
            int start = params[0];
            int count = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = keyChars;
            char[] chars = new char[count];
            // Throws IndexOutOfBoundsException when start + count exceeds keyChars.length; reading
            // params[0] to params[3] needs at least four elements.
            System.arraycopy(table, start, chars, 0, count);
            if (bytes != null) {
                int step = counterA + 21;
                counterB = step % 128;
                int parity = step % 2;
                char[] decoded = new char[count];
                char previous = '\0';
                for (int i = 0; (i < count ? 0 : 1) == 0; i++) {
                    int loopStep = counterA + 23;
                    counterB = loopStep % 128;
                    // Each char becomes twice the table char minus the previous output char, plus
                    // one when bytes[i] equals the flag the counter parity picks (1 when odd, 0
                    // when even). Example: table chars 5 and 7, with a match only at i = 0, give
                    // 10 + 1 - 0 = 11 and then 14 - 11 = 3. bytes must hold at least count
                    // entries.
                    if ((loopStep % 2 == 0 ? 0 : 1) != 0 ? bytes[i] == 1 : bytes[i] == 0) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    // Carries the char just built into the next step, so each output char depends
                    // on all the earlier ones.
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if ((rotation > 0 ? 1 : 0) != 0) {
                int step = counterB + 67;
                counterA = step % 128;
                if (step % 2 != 0) {
                    char[] copy = new char[count];
                    System.arraycopy(chars, 1, copy, 0, count);
                    System.arraycopy(copy, 1, chars, count - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 1, count * rotation);
                } else {
                    // Left rotation by rotation: with count 5 and rotation 2, a b c d e becomes c
                    // d e a b, since copy[2..4] moves to the front and copy[0..1] moves to
                    // positions 3 and 4.
                    char[] copy = new char[count];
                    System.arraycopy(chars, 0, copy, 0, count);
                    int split = count - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
            }
            // Reversal runs after rotation, so rotating a b c d e by 2 and then reversing yields b
            // a e d c.
            if ((reverse ? 8 : 63) == 8) {
                int step = counterA + 25;
                counterB = step % 128;
                int parity = step % 2;
                char[] reversed = new char[count];
                for (int i = 0; i < count; i++) {
                    reversed[i] = chars[count - i - 1];
                }
                chars = reversed;
            }
            // The test reads shift, but the loop subtracts params[2], which holds the same value.
            // Each char drops by that amount and wraps modulo 65536, as compound char arithmetic
            // does.
            if (shift > 0) {
                for (; (index < count ? 47 : 23) == 47; index++) {
                    chars[index] -= params[2];
                }
            }
            return new String(chars);
        }

        /**
         * Forwards the click, then advances the counters and delegates to the listener when one is
         * present.
         */
        @Override
        public void onAdClicked(MaxAd ad) {
            int[] params = {};
            this.owner.forwardCall(this, this.context,
                    decodeString("",
                    params, true).intern(), ad);
            if ((this.listener != null ? 82 : 57) == 82) {
                int inner = counterB + 99;
                counterA = inner % 128;
                int innerParity = inner % 2;
                this.listener.onAdClicked(ad);
            }
            int after = counterA + 11;
            counterB = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                try {
                    ((RewardedListenerBridge) null).superHashCode();
                    return;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }

        /**
         * The error code is boxed for forwarding. The check listener == null ? 38 : 0 still means
         * delegation happens only when the listener is non-null.
         */
        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {
            int step = counterA + 117;
            counterB = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString("",
                    new int[]{}, false).intern(), ad, Integer.valueOf(errorCode));
            if ((this.listener == null ? 38 : 0) == 0) {
                int inner = counterB + 31;
                counterA = inner % 128;
                int innerParity = inner % 2;
                this.listener.onAdDisplayFailed(ad, errorCode);
            }
            int after = counterA + 33;
            counterB = after % 128;
            if ((after % 2 == 0 ? 7 : 21) != 7) {
                return;
            }
            try {
                int size = ((Object[]) null).length;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        /**
         * Delegates to onAdDisplayed only when the listener is non-null; the counters move only on
         * that path.
         */
        @Override
        public void onAdDisplayed(MaxAd ad) {
            this.owner.forwardCall(this, this.context,
                    decodeString("",
                    new int[]{}, false).intern(), ad);
            if ((this.listener == null ? 1 : 0) == 0) {
                int inner = counterA + 75;
                counterB = inner % 128;
                int innerParity = inner % 2;
                this.listener.onAdDisplayed(ad);
                int after = counterA + 27;
                counterB = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Same pattern for onAdHidden: forward first, then delegate and advance the counters only
         * when a listener exists.
         */
        @Override
        public void onAdHidden(MaxAd ad) {
            this.owner.forwardCall(this, this.context,
                    decodeString("",
                    new int[]{}, false).intern(), ad);
            if ((this.listener != null ? 1 : 0) == 1) {
                int inner = counterB + 5;
                counterA = inner % 128;
                int innerParity = inner % 2;
                this.listener.onAdHidden(ad);
                int after = counterB + 73;
                counterA = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * The counter parity picks the forwarding form. On the form that passes adUnitId and
         * Integer.valueOf(errorCode) as separate varargs, a null listener returns before
         * delegation.
         */
        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            int step = counterA + 95;
            counterB = step % 128;
            int parity = step % 2;
            if ((parity == 0 ? 0 : 1) != 1) {
                String method = decodeString("",
                        new int[]{}, false).intern();
                Object[] args = new Object[2];
                args[0] = adUnitId;
                args[0] = errorCode;
                this.owner.forwardCall(this, this.context, method, args);
                if ((this.listener == null ? 1 : 0) == 1) {
                    return;
                }
            } else {
                this.owner.forwardCall(this, this.context,
                        decodeString("",
                        new int[]{}, true).intern(), adUnitId, Integer.valueOf(errorCode));
                if (this.listener == null) {
                    return;
                }
            }
            this.listener.onAdLoadFailed(adUnitId, errorCode);
            int after = counterA + 11;
            counterB = after % 128;
            int afterParity = after % 2;
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Passes a null source to decodeString, so this name comes from the table slice
            // through the rotation, reversal and shift stages, with no byte stage.
            this.owner.forwardCall(this, this.context, decodeString(null, new int[]{}, true).intern(), ad);
            if ((this.listener != null ? 0 : 1) != 1) {
                int inner = counterB + 33;
                counterA = inner % 128;
                if ((inner % 2 != 0 ? 29 : 73) != 73) {
                    this.listener.onAdLoaded(ad);
                    try {
                        ((RewardedListenerBridge) null).superHashCode();
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                } else {
                    this.listener.onAdLoaded(ad);
                }
            }
            int after = counterB + 69;
            counterA = after % 128;
            if (after % 2 != 0) {
                try {
                    int trap = 56 / 0;
                    return;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }

        /**
         * The two parity arms differ only in the reverse flag given to decodeString; both return
         * early when the listener is null.
         */
        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            int step = counterB + 79;
            counterA = step % 128;
            if (step % 2 != 0) {
                this.owner.forwardCall(this, this.context,
                        decodeString("",
                        new int[]{}, false).intern(), ad);
                if ((this.listener != null ? 99 : 70) == 70) {
                    return;
                }
            } else {
                this.owner.forwardCall(this, this.context,
                        decodeString("",
                        new int[]{}, true).intern(), ad);
                if ((this.listener != null ? 32 : 31) == 31) {
                    return;
                }
            }
            this.listener.onRewardedVideoCompleted(ad);
            int after = counterA + 111;
            counterB = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Forwards the start of the rewarded video before delegating it to a non-null listener.
         */
        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            int step = counterB + 43;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString("",
                    new int[]{}, true).intern(), ad);
            if ((this.listener != null ? 85 : 59) == 85) {
                int inner = counterA + 93;
                counterB = inner % 128;
                int innerParity = inner % 2;
                this.listener.onRewardedVideoStarted(ad);
            }
            int after = counterB + 17;
            counterA = after % 128;
            if ((after % 2 != 0 ? 16 : 4) != 4) {
                try {
                    int size = ((Object[]) null).length;
                    return;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
        }

        /**
         * Forwards the ad and the MaxReward, in that order, then delegates the same pair to a
         * non-null listener.
         */
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            int[] params = {};
            this.owner.forwardCall(this, this.context,
                    decodeString("",
                    params, true).intern(), ad, reward);
            if ((this.listener != null ? 8 : 47) == 8) {
                int inner = counterB + 109;
                counterA = inner % 128;
                int flag = inner % 2 != 0 ? 0 : 1;
                this.listener.onUserRewarded(ad, reward);
                if (flag == 0) {
                    try {
                        int size = ((Object[]) null).length;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                int after = counterA + 7;
                counterB = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Supplier access to the wrapped MaxRewardedAdListener, which may be null.
         */
        @Override
        public final Object get2() {
            int step = counterA + 79;
            counterB = step % 128;
            int parity = step % 2;
            MaxRewardedAdListener result = this.listener;
            int after = counterB + 75;
            counterA = after % 128;
            if ((after % 2 != 0 ? 35 : 26) != 26) {
                try {
                    ((RewardedListenerBridge) null).superHashCode();
                    return result;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Relays MaxAdListener events in the same forward-then-delegate order. Its names are decoded
     * by a routine built on CharCipher.permute.
     */
    public class AdListenerBridge implements MaxAdListener, Supplier {
        /**
         * Key for CharCipher.permute and for the XOR mixing in decodeString.
         */
        public static long keyLong = 6842350332372011473L;
        public static int counterA;
        public static int counterB = 1;
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public MaxAdListener listener;
        public BridgeContext context;

        public AdListenerBridge(MaxAdListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * Turns s into chars (null stays null), passes them with keyLong to CharCipher.permute,
         * then XORs each char from index 4 onward with res[i % 4] and (i - 4) * keyLong. The first
         * four chars only act as key material: the loop never changes them, and the result leaves
         * them out. Example: a 10-char array gives a 6-char string, in which res[5], the second
         * output char, mixes with res[1] and 1 * keyLong.
         */
        public static String decodeString(String s) {
            int step = counterB + 43;
            counterA = step % 128;
            int parity = step % 2;
            char[] str = (s != null ? 1 : 0) != 0 ? s.toCharArray() : null;
            char[] res = CharCipher.permute(keyLong, str);
            for (int i = 4; (i < res.length ? 61 : 49) != 49; i++) {
                int loopStep = counterA + 57;
                counterB = loopStep % 128;
                int loopParity = loopStep % 2;
                res[i] = (char) (int) (res[i] ^ res[i % 4] ^ (i - 4) * keyLong);
            }
            // An array shorter than 4 makes the String count negative, and the constructor throws
            // an IndexOutOfBoundsException.
            return new String(res, 4, res.length - 4);
        }

        /**
         * Forwards the click, then calls onAdClicked on the listener when it is non-null.
         */
        @Override
        public void onAdClicked(MaxAd ad) {
            int step = counterA + 25;
            counterB = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString("")
                    .intern(), ad);
            if ((this.listener != null ? 3 : 8) != 8) {
                this.listener.onAdClicked(ad);
            }
            int after = counterB + 109;
            counterA = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Forwards before any counter update; the boxed error code follows the ad in the forwarded
         * arguments.
         */
        @Override
        public void onAdDisplayFailed(MaxAd ad, int errorCode) {
            this.owner.forwardCall(this, this.context, decodeString("")
                    .intern(), ad, Integer.valueOf(errorCode));
            if ((this.listener != null ? 1 : 0) != 0) {
                int inner = counterB + 93;
                counterA = inner % 128;
                int flag = inner % 2 != 0 ? 1 : 0;
                this.listener.onAdDisplayFailed(ad, errorCode);
                if (flag != 0) {
                    try {
                        ((AdListenerBridge) null).superHashCode();
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
            }
            int after = counterA + 93;
            counterB = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Delegates onAdDisplayed only to a non-null listener, after forwarding.
         */
        @Override
        public void onAdDisplayed(MaxAd ad) {
            int step = counterB + 119;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context, decodeString("")
                    .intern(), ad);
            if ((this.listener != null ? 8 : 97) != 97) {
                int inner = counterA + 19;
                counterB = inner % 128;
                int innerParity = inner % 2;
                this.listener.onAdDisplayed(ad);
            }
            int after = counterB + 117;
            counterA = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                return;
            }
            try {
                int size = ((Object[]) null).length;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        /**
         * On the path that forwards ad directly, a null listener returns early; otherwise the
         * single delegate call after the branch runs.
         */
        @Override
        public void onAdHidden(MaxAd ad) {
            int step = counterB + 39;
            counterA = step % 128;
            int parity = step % 2;
            if (parity != 0) {
                String method = decodeString("")
                        .intern();
                Object[] args = new Object[0];
                args[0] = ad;
                this.owner.forwardCall(this, this.context, method, args);
                if ((this.listener == null ? 1 : 0) == 1) {
                    return;
                }
            } else {
                this.owner.forwardCall(this, this.context,
                        decodeString("")
                        .intern(), ad);
                if ((this.listener != null ? 0 : 1) != 0) {
                    return;
                }
            }
            this.listener.onAdHidden(ad);
            int after = counterB + 111;
            counterA = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Forwards the ad unit id and the boxed error code, and passes the primitive code to the
         * listener.
         */
        @Override
        public void onAdLoadFailed(String adUnitId, int errorCode) {
            int step = counterB + 9;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString("")
                    .intern(), adUnitId, Integer.valueOf(errorCode));
            if ((this.listener != null ? 1 : 0) != 0) {
                this.listener.onAdLoadFailed(adUnitId, errorCode);
                int inner = counterB + 67;
                counterA = inner % 128;
                int innerParity = inner % 2;
            }
            int after = counterA + 35;
            counterB = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Counters move around the delegate call only when a listener exists.
         */
        @Override
        public void onAdLoaded(MaxAd ad) {
            int step = counterB + 33;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString("")
                    .intern(), ad);
            if ((this.listener != null ? 0 : 1) == 0) {
                int inner = counterB + 99;
                counterA = inner % 128;
                int innerParity = inner % 2;
                this.listener.onAdLoaded(ad);
                int after = counterA + 79;
                counterB = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Returns the wrapped MaxAdListener; both parity arms read the same field.
         */
        @Override
        public final Object get2() {
            int step = counterB + 19;
            counterA = step % 128;
            MaxAdListener result;
            if ((step % 2 != 0 ? 71 : 44) != 71) {
                result = this.listener;
            } else {
                result = this.listener;
                try {
                    ((AdListenerBridge) null).superHashCode();
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            int after = counterB + 37;
            counterA = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                return result;
            }
            try {
                int size = ((Object[]) null).length;
                return result;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Relays AppLovinAdViewEventListener callbacks: fullscreen open and close, leaving the
     * application and display failure. The static fields configure its decodeString, and two
     * public flags choose among three decoding paths.
     */
    public class AdViewEventBridge implements AppLovinAdViewEventListener, Supplier {
        /**
         * Subtracted from every table char in decodeString, so a table value of 200 yields 97.
         */
        public static int offset = 103;
        public static int counterC;
        public static int counterD = 1;
        public static char[] keyChars = {};
        /**
         * Select the decodeString path. flagB true, its initial value, uses the byte source; flagB
         * false uses the chars of str when flagA is true, or the indices array when flagA is
         * false. Both flags are public and mutable, so changing either one changes every later
         * decode.
         */
        public static boolean flagA = true;
        public static boolean flagB = true;
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public AppLovinAdViewEventListener listener;
        public BridgeContext context;

        public AdViewEventBridge(AppLovinAdViewEventListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * Every path fills the output back to front. Each source value is offset by key1 to index
         * table, and offset is subtracted from the table char. Only the bytes path reads
         * byteSource, which is converted up front whenever it is non-null.
         */
        public static String decodeString(String str, int key1, int[] indices, String byteSource) {
            byte[] bytes = null;
            if ((byteSource != null ? 74 : 59) != 59) {
                int step = counterC + 103;
                counterD = step % 128;
                if (step % 2 == 0) {
                    try {
                        bytes = byteSource.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        throw rethrow(e);
                    }
                    try {
                        ((AdViewEventBridge) null).superHashCode();
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                } else {
                    try {
                        bytes = byteSource.getBytes("");
                    } catch (UnsupportedEncodingException e) {
                        throw rethrow(e);
                    }
                }
            }
            // A null str leaves chars null, which only the flagB false, flagA true path reads.
            char[] chars = str != null ? str.toCharArray() : null;
            char[] table = keyChars;
            int base = offset;
            int mode = flagB ? 48 : 65;
            int index = 0;
            if (mode != 48) {
                if ((flagA ? 1 : 0) != 1) {
                    int length = indices.length;
                    char[] out = new char[length];
                    for (; index < length; index++) {
                        // Reads indices from the back, so out[0] uses indices[length - 1], and
                        // each index is lowered by key1 before the table lookup.
                        out[index] = (char) (table[indices[length - 1 - index] - key1] - base);
                    }
                    return new String(out);
                }
                int length = chars.length;
                char[] out = new char[length];
                int step = counterD + 25;
                counterC = step % 128;
                int parity = step % 2;
                for (; index < length; index++) {
                    int loopStep = counterC + 89;
                    counterD = loopStep % 128;
                    int loopParity = loopStep % 2;
                    // Walks the chars of str back to front, subtracting key1 from each char to
                    // form a table index.
                    out[index] = (char) (table[chars[length - 1 - index] - key1] - base);
                }
                return new String(out);
            }
            int step = counterD + 109;
            counterC = step % 128;
            int parity = step % 2;
            int length = bytes.length;
            char[] out = new char[length];
            int position = 0;
            while (position < length) {
                int loopStep = counterC + 101;
                counterD = loopStep % 128;
                if ((loopStep % 2 == 0 ? 0 : 1) != 1) {
                    out[position] = (char) (table[bytes[length / 1 + position] >>> key1] >>> base);
                    position += 92;
                    continue;
                }
                // Walks the bytes back to front: with length 3, position 0 reads bytes[2] and
                // position 2 reads bytes[0]. The byte plus key1 indexes table, and offset comes
                // off the result. A negative byte still indexes by its signed value plus key1.
                out[position] = (char) (table[bytes[length - 1 - position] + key1] - base);
                position++;
            }
            return new String(out);
        }

        /**
         * Both parity arms forward ad and adView and then delegate to a non-null listener. They
         * differ only in the key1 value, 101 or 127, given to decodeString, so the forwarded name
         * follows the counter parity.
         */
        @Override
        public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
            int step = counterC + 101;
            counterD = step % 128;
            int parity = step % 2;
            if (parity == 0) {
                this.owner.forwardCall(this, this.context,
                        decodeString(null, 101, null,
                        "")
                        .intern(), ad, adView);
                if ((this.listener != null ? 1 : 0) == 1) {
                    this.listener.adClosedFullscreen(ad, adView);
                }
            } else {
                this.owner.forwardCall(this, this.context,
                        decodeString(null, 127, null,
                        "")
                        .intern(), ad, adView);
                if (this.listener != null) {
                    this.listener.adClosedFullscreen(ad, adView);
                }
            }
            int after = counterD + 11;
            counterC = after % 128;
            if ((after % 2 == 0 ? 1 : 0) != 0) {
                return;
            }
            try {
                ((AdViewEventBridge) null).superHashCode();
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        @Override
        public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
            int step = counterC + 11;
            counterD = step % 128;
            if (step % 2 == 0) {
                String method = decodeString(null, 17, null,
                        "")
                        .intern();
                Object[] args = new Object[4];
                args[1] = ad;
                args[1] = adView;
                args[3] = code;
                this.owner.forwardCall(this, this.context, method, args);
                if ((this.listener != null ? 15 : 80) != 15) {
                    return;
                }
            } else {
                // On the arm that passes ad, adView and code as separate varargs, a null listener
                // returns before delegation.
                this.owner.forwardCall(this, this.context,
                        decodeString(null, 127, null,
                        "")
                        .intern(), ad, adView, code);
                if ((this.listener != null ? 83 : 32) != 83) {
                    return;
                }
            }
            // Delegates the failure with the same three arguments, after forwarding.
            this.listener.adFailedToDisplay(ad, adView, code);
            int after = counterD + 55;
            counterC = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Forwards before any counter update, then delegates to a non-null listener with the
         * counters advanced around the call.
         */
        @Override
        public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
            this.owner.forwardCall(this, this.context,
                    decodeString(null, 127, null,
                    "")
                    .intern(), ad, adView);
            if ((this.listener != null ? 75 : 97) == 75) {
                int inner = counterC + 43;
                counterD = inner % 128;
                int innerParity = inner % 2;
                this.listener.adLeftApplication(ad, adView);
                int after = counterD + 7;
                counterC = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * On the arm that forwards ad and adView as varargs, a null listener returns early; both
         * arms of the later parity test call adOpenedFullscreen.
         */
        @Override
        public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
            int step = counterD + 13;
            counterC = step % 128;
            if ((step % 2 != 0 ? 76 : 89) != 89) {
                String method = decodeString(null, 103, null,
                        "")
                        .intern();
                Object[] args = new Object[4];
                args[1] = ad;
                args[0] = adView;
                this.owner.forwardCall(this, this.context, method, args);
                if (this.listener == null) {
                    return;
                }
            } else {
                this.owner.forwardCall(this, this.context,
                        decodeString(null, 127, null,
                        "")
                        .intern(), ad, adView);
                if ((this.listener != null ? 71 : 17) == 17) {
                    return;
                }
            }
            int after = counterC + 99;
            counterD = after % 128;
            if (after % 2 == 0) {
                this.listener.adOpenedFullscreen(ad, adView);
                try {
                    int size = ((Object[]) null).length;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            } else {
                this.listener.adOpenedFullscreen(ad, adView);
            }
        }

        /**
         * Supplier access to the wrapped AppLovinAdViewEventListener.
         */
        @Override
        public final Object get2() {
            int step = counterD + 61;
            counterC = step % 128;
            int parity = step % 2;
            AppLovinAdViewEventListener result = this.listener;
            int after = counterC + 119;
            counterD = after % 128;
            if ((after % 2 == 0 ? 16 : 47) != 47) {
                try {
                    ((AdViewEventBridge) null).superHashCode();
                    return result;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Relays the web view activity's onReceivedEvent. The class is final, and its decodeString
     * shifts, rotates and can reverse a source string.
     */
    public final class WebViewEventBridge implements AppLovinWebViewActivity.EventListener, Supplier {
        /**
         * Subtracted from every char in decodeString after delta is added, so the net change per
         * char is delta - shift.
         */
        public static int shift = 88;
        public static int counterA;
        public static int counterB = 1;
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public AppLovinWebViewActivity.EventListener listener;
        public BridgeContext context;

        public WebViewEventBridge(AppLovinWebViewActivity.EventListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * Steps in order: copy the source chars, add delta and subtract shift for the first length
         * chars, rotate left by rotation, then reverse if asked. In the onReceivedEvent call,
         * delta 189 and shift 88 give a net +101 per char, and rotation 24 of length 29 moves the
         * first 24 chars behind the last 5. length may not exceed the source length.
         */
        public static String decodeString(boolean reverse, int delta, int length, String source, int rotation) {
            char[] chars = null;
            int step = counterA + 87;
            counterB = step % 128;
            toChars:
            {
                if (step % 2 == 0) {
                    int present;
                    try {
                        int size = ((Object[]) null).length;
                        present = source != null ? 1 : 0;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                    if (present == 0) {
                        break toChars;
                    }
                } else if (source == null) {
                    break toChars;
                }
                // A null source leaves chars null, so any positive length throws
                // NullPointerException in the loop below.
                chars = source.toCharArray();
                int inner = counterA + 69;
                counterB = inner % 128;
                int innerParity = inner % 2;
            }
            char[] morph = new char[length];
            for (int i = 0; i < length; i++) {
                // The addition is done in int and narrowed to char, and the compound -= narrows
                // again, so values wrap modulo 65536.
                morph[i] = (char) (chars[i] + delta);
                morph[i] -= shift;
            }
            if (rotation > 0) {
                int rotateStep = counterB + 41;
                counterA = rotateStep % 128;
                int rotateParity = rotateStep % 2;
                char[] copy = new char[length];
                System.arraycopy(morph, 0, copy, 0, length);
                // split = length - rotation: copy[rotation..] moves to the front and
                // copy[0..rotation) to the back, which is a left rotation.
                int split = length - rotation;
                System.arraycopy(copy, 0, morph, split, rotation);
                System.arraycopy(copy, rotation, morph, 0, split);
            }
            if (reverse) {
                char[] revMorph = new char[length];
                int i = 0;
                while ((i < length ? 83 : 7) == 83) {
                    int loopStep = counterA + 89;
                    counterB = loopStep % 128;
                    if ((loopStep % 2 == 0 ? 0 : 1) != 0) {
                        // On this arm the output takes chars from the far end, so revMorph[0] is
                        // morph[length - 1].
                        revMorph[i] = morph[length - i - 1];
                        i++;
                        continue;
                    }
                    revMorph[i] = morph[length * i >> 1];
                    i += 89;
                }
                int after = counterA + 61;
                counterB = after % 128;
                int afterParity = after % 2;
                morph = revMorph;
            }
            return new String(morph);
        }

        /**
         * Forwards the raw event string, then delegates it to a non-null listener; both arms of
         * the inner parity check call onReceivedEvent.
         */
        @Override
        public final void onReceivedEvent(String event) {
            int step = counterB + 65;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString(false, 189, 29,
                    "",
                    24).intern(), event);
            if ((this.listener != null ? 1 : 0) != 0) {
                int inner = counterB + 3;
                counterA = inner % 128;
                if ((inner % 2 != 0 ? 0 : 1) != 1) {
                    this.listener.onReceivedEvent(event);
                    try {
                        int trap = 46 / 0;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    this.listener.onReceivedEvent(event);
                }
            }
        }

        /**
         * Supplier access to the wrapped web view listener; both arms read the same field.
         */
        @Override
        public final Object get2() {
            int step = counterA + 91;
            counterB = step % 128;
            AppLovinWebViewActivity.EventListener result;
            if ((step % 2 == 0 ? 0 : 1) != 0) {
                result = this.listener;
            } else {
                result = this.listener;
                try {
                    int size = ((Object[]) null).length;
                } catch (Throwable th) {
                    throw th;
                }
            }
            return result;
        }
    }

    /**
     * Relays AppLovinAdRewardListener outcomes: declined, over quota, rejected, verified and
     * validation failure. Each callback forwards the ad, and the response map or error code where
     * there is one, before delegating. Its decodeString builds names as a running sum over a byte
     * or short table.
     */
    public class RewardListenerBridge implements AppLovinAdRewardListener, Supplier {
        /**
         * keyBytes is the primary table, and keyShorts is read only when keyBytes is null. keyA,
         * keyB and keyC offset the count, the first char and the table position in decodeString.
         */
        public static short[] keyShorts;
        public static int counterA;
        public static int counterB = 1;
        public static byte[] keyBytes = {};
        public static int keyB = 2013433687;
        public static int keyA = 118;
        public static int keyC = 1185560185;
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public AppLovinAdRewardListener listener;
        public BridgeContext context;

        public RewardListenerBridge(AppLovinAdRewardListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * Builds a string as a running sum: the first char is charOffset + keyB, and each later
         * char adds (table[position] + delta) XOR mask to the previous char while position walks
         * down. The count is lengthOffset + keyA unless that sum is -1, in which case it is read
         * from the table at keyC + index, plus keyA. All calls here except one in
         * userRewardRejected pass lengthOffset -119, and -119 + 118 = -1.
         */
        public static String decodeString(int charOffset, int lengthOffset, short delta, int index, byte mask) {
            StringBuilder sb = new StringBuilder();
            int count = lengthOffset + keyA;
            int fromTable;
            if (count == -1) {
                int step = counterA + 7;
                counterB = step % 128;
                int parity = step % 2;
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            // fromTable also adds one to the starting position below, so a count read from the
            // table shifts the walk by one entry.
            if (fromTable != 0) {
                int step = counterA + 15;
                counterB = step % 128;
                if ((step % 2 == 0 ? 3 : 56) != 56) {
                    byte[] bytes = keyBytes;
                    int present;
                    try {
                        ((RewardListenerBridge) null).superHashCode();
                        present = bytes != null ? 83 : 18;
                    } catch (Throwable th) {
                        throw th;
                    }
                    if (present == 18) {
                        count = (short) (keyShorts[keyC + index] + keyA);
                    } else {
                        count = (byte) (keyBytes[keyC + index] + keyA);
                    }
                } else if (keyBytes == null) {
                    // Reads the count entry at keyC + index. userRewardVerified passes index
                    // -1185560185, which with keyC 1185560185 reads position 0.
                    count = (short) (keyShorts[keyC + index] + keyA);
                } else {
                    count = (byte) (keyBytes[keyC + index] + keyA);
                }
            }
            // A count of 0 or less appends nothing, and the method returns what the builder holds.
            if ((count > 0 ? 35 : 73) != 73) {
                int step = counterA + 79;
                counterB = step % 128;
                int parity = step % 2;
                // Start position of the walk: index + count - 2 + keyC, plus 1 when the count came
                // from the table. It is decremented after each read, so the table is consumed
                // backwards.
                int position = index + count - 2 + keyC + (fromTable != 0 ? 1 : 0);
                char c = (char) (charOffset + keyB);
                sb.append(c);
                int appended = 1;
                while ((appended < count ? 60 : 95) != 95) {
                    byte[] bytes = keyBytes;
                    int nextPosition;
                    short value;
                    // Same null test as the count lookup: bytes first, shorts only when keyBytes
                    // is null. The narrowing cast to byte or short happens before the XOR.
                    if (bytes != null) {
                        nextPosition = position - 1;
                        value = (byte) (bytes[position] + delta);
                    } else {
                        short[] shorts = keyShorts;
                        nextPosition = position - 1;
                        value = (short) (shorts[position] + delta);
                    }
                    // mask is a byte and sign-extends in the XOR, so (byte) -113 becomes
                    // 0xFFFFFF8F before mixing; the compound += narrows the sum back to char.
                    c += value ^ mask;
                    position = nextPosition;
                    sb.append(c);
                    appended++;
                    int loopStep = counterB + 39;
                    counterA = loopStep % 128;
                    int loopParity = loopStep % 2;
                }
            }
            return sb.toString();
        }

        /**
         * Forwards the declined ad, then delegates to a non-null listener.
         */
        @Override
        public void userDeclinedToViewAd(AppLovinAd ad) {
            int step = counterB + 107;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context, decodeString(-2013433622, -119, (short) 0, -1185560013, (byte) -113).intern(), ad);
            if ((this.listener != null ? 37 : 91) == 37) {
                this.listener.userDeclinedToViewAd(ad);
            }
            int after = counterA + 117;
            counterB = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Forwards the ad with the SDK's response map and passes the same map reference on to the
         * listener.
         */
        @Override
        public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
            this.owner.forwardCall(this, this.context, decodeString(-2013433622, -119, (short) 0, -1185560142, (byte) 65).intern(), ad, response);
            if ((this.listener != null ? 59 : 5) == 59) {
                int inner = counterB + 15;
                counterA = inner % 128;
                int flag = inner % 2 == 0 ? 1 : 0;
                this.listener.userOverQuota(ad, response);
                if (flag == 0) {
                    try {
                        ((RewardListenerBridge) null).superHashCode();
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                int after = counterB + 117;
                counterA = after % 128;
                int afterParity = after % 2;
            }
        }

        @Override
        public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
            int step = counterA + 61;
            counterB = step % 128;
            int flag = step % 2 == 0 ? 7 : 0;
            if (flag != 0) {
                String method = decodeString(-2013433622, 90, (short) 0, -1185560104, (byte) 127).intern();
                Object[] args = new Object[4];
                args[0] = ad;
                args[1] = response;
                this.owner.forwardCall(this, this.context, method, args);
                if (this.listener == null) {
                    return;
                }
            } else {
                // On this arm the ad and the response map go as separate varargs, and a null
                // listener returns before delegation.
                this.owner.forwardCall(this, this.context, decodeString(-2013433622, -119, (short) 0, -1185560104, (byte) -56).intern(), ad, response);
                if ((this.listener != null ? 0 : 1) != 0) {
                    return;
                }
            }
            int check = counterB + 83;
            counterA = check % 128;
            if ((check % 2 != 0 ? 78 : 13) != 78) {
                this.listener.userRewardRejected(ad, response);
            } else {
                this.listener.userRewardRejected(ad, response);
                try {
                    int trap = 49 / 0;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            int after = counterA + 25;
            counterB = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Forwards the verified ad and its response map before any delegate call.
         */
        @Override
        public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
            int step = counterB + 23;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context, decodeString(-2013433622, -119, (short) 0, -1185560185, (byte) -8).intern(), ad, response);
            if ((this.listener != null ? 48 : 67) == 48) {
                int inner = counterB + 95;
                counterA = inner % 128;
                int flag = inner % 2 == 0 ? 1 : 0;
                this.listener.userRewardVerified(ad, response);
                if (flag != 1) {
                    try {
                        ((RewardListenerBridge) null).superHashCode();
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                int after = counterB + 23;
                counterA = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Boxes errorCode for forwarding; both arms of the inner parity test call
         * validationRequestFailed.
         */
        @Override
        public void validationRequestFailed(AppLovinAd ad, int errorCode) {
            this.owner.forwardCall(this, this.context, decodeString(-2013433622, -119, (short) 0, -1185560061, (byte) -87).intern(), ad, Integer.valueOf(errorCode));
            if ((this.listener != null ? 57 : 77) != 77) {
                int inner = counterB + 69;
                counterA = inner % 128;
                if (inner % 2 != 0) {
                    this.listener.validationRequestFailed(ad, errorCode);
                    try {
                        int size = ((Object[]) null).length;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                } else {
                    this.listener.validationRequestFailed(ad, errorCode);
                }
                int after = counterA + 51;
                counterB = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Supplier access to the wrapped AppLovinAdRewardListener; the counters are updated twice
         * around the read.
         */
        @Override
        public final Object get2() {
            int step = counterA + 85;
            counterB = step % 128;
            int parity = step % 2;
            AppLovinAdRewardListener result = this.listener;
            int after = counterA + 85;
            counterB = after % 128;
            int afterParity = after % 2;
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Relays AppLovinAdVideoPlaybackListener begin and end events. Its decodeString turns int
     * pairs into char blocks through BlockCipher.
     */
    public class VideoPlaybackBridge implements AppLovinAdVideoPlaybackListener, Supplier {
        public static int counterA;
        public static int counterB = 1;
        /**
         * Cloned on every decodeString call, so BlockCipher.processBlock works on a copy and any
         * change it makes to its key array never reaches keyInts.
         */
        public static int[] keyInts = {};
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public AppLovinAdVideoPlaybackListener listener;
        public BridgeContext context;

        public VideoPlaybackBridge(AppLovinAdVideoPlaybackListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        // Decodes pairs of ints as 4-char blocks through the block cipher.
        public static String decodeString(int[] arr, int limit) {
            int step = counterB + 81;
            counterA = step % 128;
            char[] str;
            char[] t;
            int[] key;
            if ((step % 2 != 0 ? 67 : 76) != 76) {
                str = new char[5];
                t = new char[arr.length / 0];
                key = keyInts.clone();
            } else {
                // On this branch each pair of ints fills a 4-char block, and t has room for twice
                // as many chars as arr has ints.
                str = new char[4];
                t = new char[arr.length << 1];
                key = keyInts.clone();
            }
            int z = 0;
            while ((z < arr.length ? 1 : 0) != 0) {
                int loopStep = counterB + 21;
                counterA = loopStep % 128;
                int loopParity = loopStep % 2;
                // Each int splits into its high 16 bits (>> 16, then narrowed) and its low 16
                // bits, giving four chars per pair; an odd arr length reads past the end at arr[z
                // + 1].
                str[0] = (char) (arr[z] >> 16);
                str[1] = (char) arr[z];
                int nextIndex = z + 1;
                str[2] = (char) (arr[nextIndex] >> 16);
                str[3] = (char) arr[nextIndex];
                // Transforms the four chars in place with the cloned key and the false flag before
                // they are copied out.
                BlockCipher.processBlock(str, key, false);
                // z advances by 2 ints while the output advances by 4 chars, so the char offset is
                // z << 1. Example: arr of length 4 gives t of 8 chars, in blocks at 0 and 4.
                int target = z << 1;
                t[target] = str[0];
                t[target + 1] = str[1];
                t[target + 2] = str[2];
                t[target + 3] = str[3];
                z += 2;
                int loopEnd = counterB + 23;
                counterA = loopEnd % 128;
                int loopEndParity = loopEnd % 2;
            }
            // Keeps only the first limit chars, so limit 7 on that example drops the last char; a
            // limit above the length of t throws.
            String result = new String(t, 0, limit);
            int after = counterA + 59;
            counterB = after % 128;
            int afterParity = after % 2;
            return result;
        }

        /**
         * Forwards the playback start, then delegates to a non-null listener.
         */
        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {
            int step = counterA + 41;
            counterB = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString(new int[]{}, 50).intern(), ad);
            if ((this.listener == null ? 1 : 0) != 1) {
                this.listener.videoPlaybackBegan(ad);
                int after = counterB + 67;
                counterA = after % 128;
                int afterParity = after % 2;
            }
        }

        /**
         * Boxes watchedPercent as a Double and isFullyWatched as a Boolean for forwarding, in the
         * same order as the SDK callback, and passes the primitives to the listener.
         */
        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double watchedPercent, boolean isFullyWatched) {
            int step = counterB + 97;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString(new int[]{}, 50).intern(), ad, Double.valueOf(watchedPercent), Boolean.valueOf(isFullyWatched));
            if ((this.listener != null ? 25 : 71) == 25) {
                int inner = counterA + 119;
                counterB = inner % 128;
                int innerParity = inner % 2;
                this.listener.videoPlaybackEnded(ad, watchedPercent, isFullyWatched);
            }
            int after = counterB + 71;
            counterA = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Supplier access to the wrapped video playback listener.
         */
        @Override
        public final Object get2() {
            int step = counterA + 119;
            counterB = step % 128;
            int parity = step % 2;
            AppLovinAdVideoPlaybackListener result = this.listener;
            int after = counterB + 17;
            counterA = after % 128;
            int afterParity = after % 2;
            return result;
        }
    }

    /**
     * Relays AppLovinAdClickListener.adClicked. Its decodeString uses the XOR formula with
     * keyChars and keyLong.
     */
    public class AdClickBridge implements AppLovinAdClickListener, Supplier {
        public static int counterA;
        public static int counterB = 1;
        public static char[] keyChars = {};
        public static long keyLong = 3522003962265916504L;
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public AppLovinAdClickListener listener;
        public BridgeContext context;

        public AdClickBridge(AppLovinAdClickListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * Same XOR formula as the adapter's decodeString over keyChars and keyLong, written as an
         * endless loop that returns once i reaches length.
         */
        public static String decodeString(int offset, char key, int length) {
            char[] res = new char[length];
            int step = counterB + 73;
            counterA = step % 128;
            int parity = step % 2;
            int i = 0;
            while (true) {
                if ((i < length ? 0 : 1) != 0) {
                    String str = new String(res);
                    int after = counterA + 81;
                    counterB = after % 128;
                    if ((after % 2 == 0 ? 0 : 1) != 1) {
                        try {
                            int trap = 68 / 0;
                            return str;
                        } catch (Throwable throwable) {
                            throw throwable;
                        }
                    }
                    return str;
                }
                // The long product i * keyLong is narrowed with the rest to 16 bits, so only its
                // low bits matter.
                res[i] = (char) (int) (keyChars[offset + i] ^ i * keyLong ^ key);
                i++;
            }
        }

        /**
         * Forwards the click, then delegates to a non-null listener; the counters advance after
         * the delegate call.
         */
        @Override
        public void adClicked(AppLovinAd ad) {
            this.owner.forwardCall(this, this.context, decodeString(0, '\0', 33).intern(), ad);
            if ((this.listener != null ? 0 : 1) != 1) {
                this.listener.adClicked(ad);
                int inner = counterA + 89;
                counterB = inner % 128;
                int innerParity = inner % 2;
            }
            int after = counterA + 53;
            counterB = after % 128;
            if ((after % 2 == 0 ? 35 : 64) != 35) {
                return;
            }
            try {
                int trap = 51 / 0;
                return;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        /**
         * Supplier access to the wrapped click listener; both arms read the same field.
         */
        @Override
        public final Object get2() {
            int step = counterB + 61;
            counterA = step % 128;
            AppLovinAdClickListener result;
            if ((step % 2 != 0 ? 84 : 96) != 84) {
                result = this.listener;
            } else {
                result = this.listener;
                try {
                    int size = ((Object[]) null).length;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            int after = counterB + 123;
            counterA = after % 128;
            if ((after % 2 != 0 ? 0 : 1) != 0) {
                return result;
            }
            try {
                ((AdClickBridge) null).superHashCode();
                return result;
            } catch (Throwable throwable2) {
                throw throwable2;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Relays AppLovinAdDisplayListener adDisplayed and adHidden in forward-then-delegate order.
     * Its decodeString is the same block routine as the one in VideoPlaybackBridge.
     */
    public class AdDisplayBridge implements AppLovinAdDisplayListener, Supplier {
        public static int counterA;
        public static int counterB = 1;
        public static int[] keyInts = {};
        public AppLovinAdapter owner = AppLovinAdapter.this;
        public AppLovinAdDisplayListener listener;
        public BridgeContext context;

        public AdDisplayBridge(AppLovinAdDisplayListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        // Decodes pairs of ints as 4-char blocks through the block cipher.
        public static String decodeString(int[] arr, int limit) {
            // On the branch with 4-char blocks, this matches VideoPlaybackBridge.decodeString: it
            // splits each int pair into high and low halves, runs BlockCipher.processBlock on a
            // clone of keyInts, and keeps the first limit chars.
            int step = counterA + 31;
            counterB = step % 128;
            char[] str;
            char[] t;
            int[] key;
            int z;
            if ((step % 2 == 0 ? 30 : 11) != 11) {
                str = new char[2];
                t = new char[arr.length + 1];
                key = keyInts.clone();
                z = 1;
            } else {
                str = new char[4];
                t = new char[arr.length << 1];
                key = keyInts.clone();
                z = 0;
            }
            for (; (z < arr.length ? 1 : 0) != 0; z += 2) {
                int loopStep = counterA + 115;
                counterB = loopStep % 128;
                int loopParity = loopStep % 2;
                str[0] = (char) (arr[z] >> 16);
                str[1] = (char) arr[z];
                int nextIndex = z + 1;
                str[2] = (char) (arr[nextIndex] >> 16);
                str[3] = (char) arr[nextIndex];
                BlockCipher.processBlock(str, key, false);
                int target = z << 1;
                t[target] = str[0];
                t[target + 1] = str[1];
                t[target + 2] = str[2];
                t[target + 3] = str[3];
            }
            return new String(t, 0, limit);
        }

        /**
         * Decodes with limit 37, while adHidden uses 34, so the two forwarded names have those
         * lengths.
         */
        @Override
        public void adDisplayed(AppLovinAd ad) {
            int step = counterB + 63;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString(new int[]{}, 37).intern(), ad);
            if ((this.listener != null ? 62 : 31) != 31) {
                this.listener.adDisplayed(ad);
            }
            int after = counterA + 71;
            counterB = after % 128;
            int afterParity = after % 2;
        }

        /**
         * Both arms of the inner parity test call adHidden on a non-null listener.
         */
        @Override
        public void adHidden(AppLovinAd ad) {
            int step = counterB + 33;
            counterA = step % 128;
            int parity = step % 2;
            this.owner.forwardCall(this, this.context,
                    decodeString(new int[]{}, 34).intern(), ad);
            if ((this.listener != null ? 81 : 23) != 23) {
                int inner = counterA + 81;
                counterB = inner % 128;
                if ((inner % 2 == 0 ? 26 : 95) != 95) {
                    this.listener.adHidden(ad);
                    try {
                        int size = ((Object[]) null).length;
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                } else {
                    this.listener.adHidden(ad);
                }
            }
        }

        /**
         * Supplier access to the wrapped display listener.
         */
        @Override
        public final Object get2() {
            int step = counterB + 35;
            counterA = step % 128;
            AppLovinAdDisplayListener result;
            if ((step % 2 != 0 ? 70 : 73) != 70) {
                result = this.listener;
            } else {
                result = this.listener;
                try {
                    int size = ((Object[]) null).length;
                } catch (Throwable throwable) {
                    throw throwable;
                }
            }
            return result;
        }
    }

    /**
     * Returns Object's identity hash for the adapter, reached through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
