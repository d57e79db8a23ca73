/*
 * AgentProvider exposes selected mediation SDK objects and calls to a bridge through two lookup
 * tables: createHandlers maps string keys to handlers that take a positional argument list and a
 * BridgeContext, and findClassFallback maps class-name strings to SDK and wrapper classes. Every
 * key and class name comes from decode, which reads a slice of encodedChars, so the static
 * initializer must fill that table before either lookup is built. Most handlers cast their first
 * argument and forward it to a static helper that reads from IronSourceObject, a Placement, a
 * RewardedVideoHelper or a banner layout. Other helpers wrap a listener in an inner wrapper class
 * whose get2 hands the listener back. Two shared static counters, flowIndex and flowOffset, are
 * rewritten by the helpers, and the parity of each new value chooses which branch a call takes.
 */
package app.bridge;

import android.content.Context;
import android.webkit.WebView;

import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.BannerCallbackThrottler;
import com.ironsource.mediationsdk.BannerManager;
import com.ironsource.mediationsdk.BannerSmash;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerAdapterApi;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.BannerManagerListener;
import com.ironsource.mediationsdk.sdk.BannerSmashListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoApi;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManagerListener;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.ironsource.mediationsdk.utils.RewardedVideoHelper;
import com.ironsource.sdk.ISNAdView.ISNAdView;
import com.ironsource.sdk.controller.ControllerActivity;
import com.ironsource.sdk.controller.InterstitialActivity;
import com.ironsource.sdk.controller.IronSourceWebView;
import com.ironsource.sdk.controller.OpenUrlActivity;
import com.ironsource.sdk.controller.VideoEventsListener;
import com.ironsource.sdk.controller.WebController;
import com.soomla.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends AdapterInstance and supplies its handler map, class lookup and version string. The
 * wrapper classes are inner classes, so each wrapper is bound to the provider instance that
 * created it.
 */
public final class AgentProvider extends AdapterInstance {
    // Counters driving the branch predicates throughout this class.
    public static int flowIndex;
    /**
     * Partner counter to flowIndex. It starts at 1, is rewritten as (flowIndex + constant) % 128,
     * and is read by the helpers that write flowIndex.
     */
    public static int flowOffset = 1;
    // Packed character table from which the lookup keys are decoded.
    public static char[] encodedChars;
    /**
     * In decode this is multiplied by each character's position before being XORed in, so the same
     * stored char gives a different result at each index.
     */
    public static long decodeKey;

    static {
        try {
            // The size 1173 matches the decode ranges used in this class. The class-name slices
            // run back to back from offset 0 to 791, the handler keys run from 791 to 1167, and
            // the version string runs from 1167 to 1173, ending exactly at the table's last char.
            char[] chars = new char[1173];
            // asCharBuffer reads each pair of bytes as one char, in ByteBuffer's default
            // big-endian order. get then copies exactly 1173 chars into the array.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1173);
            encodedChars = chars;
            decodeKey = -9111773037636449695L;
        } catch (Throwable t) {
            // Any failure, including the checked UnsupportedEncodingException that getBytes
            // declares, leaves the initializer through sneakyThrow without a throws clause. The
            // JVM then reports it as a failed class initialization.
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes the name and agent straight to AdapterInstance. No other instance state is set here.
     */
    public AgentProvider(String name, IAgent agent) {
        super(name, agent);
    }

    /**
     * The wrapper must be created through provider.new because VideoEventsWrapper is an inner
     * class. The counter step that follows only affects the shared branch state. With flowOffset
     * at its initial 1, step is 62, which is even, so the first test yields 66 and the wrapper is
     * returned at once.
     */
    public static VideoEventsWrapper createVideoEventsWrapper(AgentProvider provider, VideoEventsListener listener, BridgeContext context) {
        VideoEventsWrapper wrapper = provider.new VideoEventsWrapper(listener, context);
        int step = flowOffset + 61;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 0 : 66) != 0) {
            return wrapper;
        }
        try {
            ((AgentProvider) null).superHashCode();
            return wrapper;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static RewardedVideoManagerWrapper createRewardedVideoManagerWrapper(AgentProvider provider, RewardedVideoManagerListener listener, BridgeContext context) {
        // Same pattern as the other factories: build the inner wrapper first, then update the
        // counter. With flowOffset at 1, step is 112 and even, the test yields 52, and the wrapper
        // is returned directly.
        RewardedVideoManagerWrapper wrapper = provider.new RewardedVideoManagerWrapper(listener, context);
        int step = flowOffset + 111;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 54 : 52) != 54) {
            return wrapper;
        }
        try {
            int length = ((Object[]) null).length;
            return wrapper;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fetches the app key from the IronSourceObject singleton. Both branches read the same value;
     * only the counter parity selects between them. Starting from flowIndex 0, step is 91 and odd,
     * the test yields 33, so the else branch runs.
     */
    public static String getAppKey() {
        int step = flowIndex + 91;
        flowOffset = step % 128;
        String ironSourceAppKey;
        if ((step % 2 == 0 ? 63 : 33) != 33) {
            ironSourceAppKey = IronSourceObject.getInstance().getIronSourceAppKey();
            try {
                int crash = 58 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            ironSourceAppKey = IronSourceObject.getInstance().getIronSourceAppKey();
        }
        // Continuing the trace from flowIndex 0: flowOffset is now 91, so next is 102 and even.
        // The test yields 0 and the key is returned at the bottom.
        int next = flowOffset + 11;
        flowIndex = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            try {
                int crash = 48 / 0;
                return ironSourceAppKey;
            } catch (Throwable e) {
                throw e;
            }
        }
        return ironSourceAppKey;
    }

    public static void setVideoEventsListener(AgentProvider provider, WebView view, VideoEventsListener listener) {
        // fallbackName supplies the running SDK version, and it is compared with a version string
        // decoded from the last six chars of the table. Only a negative result from
        // VersionUtils.compare selects the IronSourceWebView cast; zero or positive results fall
        // through to the WebController cast.
        if ((VersionUtils.compare(provider.fallbackName(), decode(1167, '\u613f', 6).intern()) < 0 ? 41 : 78) != 78) {
            int step = flowIndex + 101;
            flowOffset = step % 128;
            int parity = step % 2;
            ((IronSourceWebView) (Object) view).setVideoEventsListener(listener);
            return;
        }
        ((WebController) (Object) view).setVideoEventsListener(listener);
        int step = flowOffset + 17;
        flowIndex = step % 128;
        int parity = step % 2;
    }

    public static OfferwallWrapper createOfferwallWrapper(AgentProvider provider, OfferwallListener listener, BridgeContext context) {
        // Inner-class construction ties the wrapper to provider. With flowOffset at 1, step is 36
        // and even, so the test yields 90 and the wrapper is returned at the bottom.
        OfferwallWrapper wrapper = provider.new OfferwallWrapper(listener, context);
        int step = flowOffset + 35;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 5 : 90) != 90) {
            try {
                int length = ((Object[]) null).length;
                return wrapper;
            } catch (Throwable e) {
                throw e;
            }
        }
        return wrapper;
    }

    /**
     * Builds the wrapper and advances flowOffset from flowIndex. The parity is computed but never
     * used to choose a branch, so this factory always returns the new wrapper.
     */
    public static BannerWrapper createBannerWrapper(AgentProvider provider, BannerListener listener, BridgeContext context) {
        BannerWrapper wrapper = provider.new BannerWrapper(listener, context);
        int step = flowIndex + 1;
        flowOffset = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    /**
     * Returns the layout's own placement name. A null layout throws NullPointerException at the
     * getPlacementName call. The marker is chosen from the counter before the name is read and is
     * only tested after it.
     */
    public static String getBannerPlacementName(IronSourceBannerLayout layout) {
        int step = flowOffset + 47;
        flowIndex = step % 128;
        int marker = step % 2 != 0 ? 37 : 41;
        String placementName = layout.getPlacementName();
        if (marker == 37) {
            try {
                int crash = 26 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int next = flowOffset + 53;
        flowIndex = next % 128;
        if ((next % 2 != 0 ? 90 : 35) != 35) {
            try {
                ((AgentProvider) null).superHashCode();
                return placementName;
            } catch (Throwable e) {
                throw e;
            }
        }
        return placementName;
    }

    public static String getPlacementName(Placement placement) {
        int step = flowOffset + 81;
        flowIndex = step % 128;
        int next;
        if (step % 2 != 0) {
            int check;
            try {
                int length = ((Object[]) null).length;
                check = placement != null ? 36 : 75;
            } catch (Throwable e) {
                throw e;
            }
            if (check == 75) {
                next = flowOffset + 83;
                flowIndex = next % 128;
                int parity = next % 2;
                return null;
            }
        } else if ((placement != null ? 0 : 1) != 0) {
            // Advances the counters on the null path before returning null, keeping later parities
            // tied to this call.
            next = flowOffset + 83;
            flowIndex = next % 128;
            int parity = next % 2;
            return null;
        }
        int last = flowIndex + 5;
        flowOffset = last % 128;
        if (last % 2 == 0) {
            String placementName = placement.getPlacementName();
            try {
                ((AgentProvider) null).superHashCode();
                return placementName;
            } catch (Throwable e) {
                throw e;
            }
        }
        return placement.getPlacementName();
    }

    public static String getRewardedPlacementName(RewardedVideoHelper helper) {
        int step = flowOffset + 107;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            try {
                ((AgentProvider) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
            if (helper != null) {
                return helper.getPlacementName();
            }
        } else if ((helper != null ? 75 : 68) != 68) {
            return helper.getPlacementName();
        }
        // A null-helper trace from the same start: flowIndex is 108, so next is 133, flowOffset
        // becomes 5, and 133 is odd. The test gives 0, which differs from 1, so null is returned.
        int next = flowIndex + 25;
        flowOffset = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 1) {
            return null;
        }
        try {
            int crash = 85 / 0;
            return null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Builds an InterstitialWrapper bound to provider. The parity is computed but never tested, so
     * the wrapper is always returned.
     */
    public static InterstitialWrapper createInterstitialWrapper(AgentProvider provider, InterstitialListener listener, BridgeContext context) {
        InterstitialWrapper wrapper = provider.new InterstitialWrapper(listener, context);
        int step = flowIndex + 27;
        flowOffset = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    // Decodes a lookup key from the packed character table.
    public static String decode(int offset, char key, int length) {
        // Produces a string of exactly length chars from the slice encodedChars[offset ..
        // offset+length-1]. A caller must keep offset+length within the table's 1173 chars or the
        // read raises ArrayIndexOutOfBoundsException.
        int step = flowOffset + 99;
        flowIndex = step % 128;
        if (step % 2 != 0) {}
        // A zero length leaves the array empty, so the loop exits on its first test and an empty
        // string is returned.
        char[] chars = new char[length];
        int index = 0;
        while (true) {
            // The loop has no ordinary condition; it leaves only through this test, once index has
            // reached length.
            if ((index < length ? 1 : 0) != 1) {
                String result = new String(chars);
                int tail = flowIndex + 15;
                flowOffset = tail % 128;
                if (tail % 2 == 0) {
                    try {
                        int crash = 47 / 0;
                        return result;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return result;
            }
            // The parity is recomputed for every character, so each decoded char advances
            // flowOffset and flowIndex once.
            int next = flowOffset + 79;
            flowIndex = next % 128;
            if (next % 2 != 0) {
                chars[index] = (char) (int) ((encodedChars[offset << index] | index * decodeKey) / key);
                index += 31;
                continue;
            }
            // Each output char is the stored char XORed with index * decodeKey and with key, then
            // truncated to 16 bits. A key of '\0' leaves only the position term. The same
            // operation with the same arguments always gives the same string.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
    }

    /**
     * Returns the IronSourceObject singleton. Both branches call getInstance the same way, so the
     * counter parity only decides what runs after the fetch.
     */
    public static IronSourceObject getIronSourceInstance() {
        int step = flowOffset + 29;
        flowIndex = step % 128;
        IronSourceObject instance;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            instance = IronSourceObject.getInstance();
            try {
                ((AgentProvider) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        } else {
            instance = IronSourceObject.getInstance();
        }
        return instance;
    }

    public static RewardedVideoWrapper createRewardedVideoWrapper(AgentProvider provider, RewardedVideoListener listener, BridgeContext context) {
        RewardedVideoWrapper wrapper = provider.new RewardedVideoWrapper(listener, context);
        int step = flowIndex + 73;
        flowOffset = step % 128;
        int parity = step % 2;
        return wrapper;
    }

    /**
     * Asks the SDK singleton for the advertiser id for the given Context. The String is returned
     * as Object so it fits the handler signature. Both counter updates leave the result unchanged.
     */
    public static Object getAdvertiserId(Context context) {
        int step = flowIndex + 71;
        flowOffset = step % 128;
        int parity = step % 2;
        String advertiserId = IronSourceObject.getInstance().getAdvertiserId(context);
        int next = flowOffset + 25;
        flowIndex = next % 128;
        int nextParity = next % 2;
        return advertiserId;
    }

    /**
     * Delegates to findExistingAdapter, so the null-on-failure behavior of that method carries
     * through. The marker is taken from the counter before the lookup and is only tested after it.
     */
    public static Object getExistingAdapter(String adapterName) {
        int step = flowOffset + 87;
        flowIndex = step % 128;
        int marker = step % 2 != 0 ? 0 : 81;
        Object adapter = findExistingAdapter(adapterName);
        if (marker != 81) {
            try {
                int crash = 51 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return adapter;
    }

    /**
     * Looks up an adapter already registered with the SDK under adapterName.
     */
    public static Object findExistingAdapter(String adapterName) {
        int step = flowOffset + 97;
        flowIndex = step % 128;
        int parity = step % 2;
        AbstractAdapter existingAdapter;
        try {
            existingAdapter = IronSourceObject.getInstance().getExistingAdapter(adapterName);
        } catch (Throwable e) {
            // Any Throwable from the lookup, including errors, is swallowed and reported as null.
            // A caller cannot tell "not found" from "lookup failed" by the result alone.
            return null;
        }
        int next = flowIndex + 33;
        flowOffset = next % 128;
        int nextParity = next % 2;
        return existingAdapter;
    }

    public static BannerManagerWrapper createBannerManagerWrapper(AgentProvider provider, BannerManagerListener listener, BridgeContext context) {
        // Creates the inner banner-manager wrapper. With flowIndex at 0, step is 115 and odd, so
        // the test yields 1 and the wrapper is returned at the bottom.
        BannerManagerWrapper wrapper = provider.new BannerManagerWrapper(listener, context);
        int step = flowIndex + 115;
        flowOffset = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 1) {
            try {
                int crash = 4 / 0;
                return wrapper;
            } catch (Throwable e) {
                throw e;
            }
        }
        return wrapper;
    }

    public static BannerSmashWrapper createBannerSmashWrapper(AgentProvider provider, BannerSmashListener listener, BridgeContext context) {
        // Creates the inner banner-smash wrapper. With flowOffset at 1, step is 124 and even, so
        // the test yields 88 and the wrapper is returned directly.
        BannerSmashWrapper wrapper = provider.new BannerSmashWrapper(listener, context);
        int step = flowOffset + 123;
        flowIndex = step % 128;
        if ((step % 2 != 0 ? 46 : 88) != 88) {
            try {
                int crash = 74 / 0;
                return wrapper;
            } catch (Throwable e) {
                throw e;
            }
        }
        return wrapper;
    }

    /**
     * Builds a fresh map on every call, with 16 entries, each keyed by a decoded and interned
     * string. Handlers read their inputs by position from args and cast them, so a short list
     * raises IndexOutOfBoundsException and a wrong type raises ClassCastException.
     */
    @Override
    public final Map<String, AdapterInstance.BridgeHandler> createHandlers() {
        Map<String, AdapterInstance.BridgeHandler> handlers = new HashMap<>();
        // intern makes each key the canonical String instance. If two keys ever decode to equal
        // text, the later put replaces the earlier handler in the HashMap.
        handlers.put(decode(791, '\u17be', 19).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.getIronSourceInstance();
            }
        });
        handlers.put(decode(810, '\u3780', 8).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.getAppKey();
            }
        });
        // With a key of '\0', decode XORs in only the position term.
        handlers.put(decode(818, '\0', 10).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // Forwards the first argument as the adapter name. Because findExistingAdapter
                // catches every failure, this handler returns null rather than throwing when the
                // lookup fails.
                return AgentProvider.getExistingAdapter((String) args.get(0));
            }
        });
        handlers.put(decode(828, '\uefca', 16).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.getPlacementName((Placement) args.get(0));
            }
        });
        handlers.put(decode(844, '\ue087', 35).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.getRewardedPlacementName((RewardedVideoHelper) args.get(0));
            }
        });
        // Captured so the anonymous handlers can pass this provider to the static factories, which
        // need it to construct the inner wrapper classes.
        AgentProvider self = this;
        handlers.put(decode(879, '\u5fff', 22).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // This is the only handler that reads two arguments: args[0] is the view and
                // args[1] is the listener. It returns null because the call has no result.
                AgentProvider.setVideoEventsListener(self, (WebView) args.get(0), (VideoEventsListener) args.get(1));
                return null;
            }
        });
        handlers.put(decode(901, '\u1f97', 15).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.getAdvertiserId((Context) args.get(0));
            }
        });
        handlers.put(decode(916, '\0', 28).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.getBannerPlacementName((IronSourceBannerLayout) args.get(0));
            }
        });
        handlers.put(decode(944, '\0', 28).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // The BridgeContext passed to handle is forwarded to the wrapper constructor
                // together with the cast listener.
                return AgentProvider.createInterstitialWrapper(self, (InterstitialListener) args.get(0), context);
            }
        });
        handlers.put(decode(972, '\ubc9d', 25).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.createOfferwallWrapper(self, (OfferwallListener) args.get(0), context);
            }
        });
        handlers.put(decode(997, '\ud910', 29).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.createRewardedVideoWrapper(self, (RewardedVideoListener) args.get(0), context);
            }
        });
        handlers.put(decode(1026, '\uc46c', 27).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.createVideoEventsWrapper(self, (VideoEventsListener) args.get(0), context);
            }
        });
        handlers.put(decode(1053, '\0', 36).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.createRewardedVideoManagerWrapper(self, (RewardedVideoManagerListener) args.get(0), context);
            }
        });
        handlers.put(decode(1089, '\0', 22).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.createBannerWrapper(self, (BannerListener) args.get(0), context);
            }
        });
        handlers.put(decode(1111, '\ucda7', 29).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.createBannerManagerWrapper(self, (BannerManagerListener) args.get(0), context);
            }
        });
        handlers.put(decode(1140, '\uf8c1', 27).intern(), new AdapterInstance.BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return AgentProvider.createBannerSmashWrapper(self, (BannerSmashListener) args.get(0), context);
            }
        });
        // The counter update runs after all puts, so it never changes what the returned map holds.
        int step = flowIndex + 91;
        flowOffset = step % 128;
        int parity = step % 2;
        return handlers;
    }

    /**
     * Resolves a class by exact name in two stages. A switch on hashCode, confirmed by equals,
     * sets classIndex, and a second switch maps that index to a Class. Any name that does not
     * match returns null.
     */
    @Override
    public final Class findClassFallback(String name) {
        // Switching on the hash first narrows the comparison to one candidate. The equals check
        // then rejects a different name that happens to share the hash.
        int hashCode = name.hashCode();
        int classIndex = 20;
        int zero = 0;
        matched: {
            switch (hashCode) {
                case -2009063700:
                    if (name.equals(decode(432, '\0', 9).intern())) {
                        classIndex = 19;
                        break matched;
                    }
                    break;
                case -1831359017:
                    if (name.equals(decode(409, '\0', 23).intern())) {
                        classIndex = 18;
                        break matched;
                    }
                    break;
                case -1704786309:
                    if (name.equals(decode(141, '\0', 20).intern())) {
                        classIndex = 7;
                        break matched;
                    }
                    break;
                case -1678289205:
                    if (name.equals(decode(93, '\0', 48).intern())) {
                        classIndex = 6;
                        break matched;
                    }
                    break;
                case -1627944928:
                    if (name.equals(decode(441, '\0', 14).intern())) {
                        // Matches without assigning classIndex, so the default 20 applies.
                        break matched;
                    }
                    break;
                case -1564436952:
                    if (name.equals(decode(511, '\0', 19).intern())) {
                        classIndex = 24;
                        break matched;
                    }
                    break;
                case -1474736959:
                    if (name.equals(decode(567, '\u3d02', 21).intern())) {
                        classIndex = 27;
                        break matched;
                    }
                    break;
                case -1406023077:
                    {
                        if ((name.equals(decode(161, '\0', 50).intern()) ? 51 : 37) != 51) {
                            break;
                        }
                        int step = flowOffset + 111;
                        flowIndex = step % 128;
                        if (step % 2 != 0) {
                            classIndex = 25;
                            break matched;
                        }
                        classIndex = 8;
                        break matched;
                    }
                case -1361464557:
                    if (name.equals(decode(657, '\0', 23).intern())) {
                        int step = flowIndex + 115;
                        flowOffset = step % 128;
                        if (step % 2 == 0) {
                            classIndex = 88;
                            break matched;
                        }
                        classIndex = 31;
                        break matched;
                    }
                    break;
                case -1338888511:
                    if (name.equals(decode(373, '\0', 13).intern())) {
                        classIndex = 15;
                        break matched;
                    }
                    break;
                case -1331404914:
                    if ((name.equals(decode(616, '\u2d41', 22).intern()) ? 1 : zero) != 0) {
                        classIndex = 29;
                        break matched;
                    }
                    break;
                case -1323215337:
                    if ((name.equals(decode(397, '\0', 12).intern()) ? 24 : 1) != 1) {
                        classIndex = 17;
                        break matched;
                    }
                    break;
                case -1275452944:
                    if ((name.equals(decode(228, '\0', 13).intern()) ? 32 : 33) != 32) {
                        break;
                    }
                    classIndex = 10;
                    break matched;
                case -976025963:
                    if (name.equals(decode(471, '\ub24d', 21).intern())) {
                        int step = flowIndex + 87;
                        flowOffset = step % 128;
                        if (step % 2 == 0) {
                            classIndex = 63;
                            break matched;
                        }
                        classIndex = 22;
                        break matched;
                    }
                    break;
                case -862753561:
                    if (name.equals(decode(747, '\u0ea3', 23).intern())) {
                        int step = flowIndex + 11;
                        flowOffset = step % 128;
                        if (step % 2 == 0) {
                            classIndex = 86;
                            break matched;
                        }
                        classIndex = 35;
                        break matched;
                    }
                    break;
                case -848971250:
                    if (name.equals(decode(731, '\0', 16).intern())) {
                        classIndex = 34;
                        break matched;
                    }
                    break;
                case -755171110:
                    if (name.equals(decode(550, '\0', 17).intern())) {
                        classIndex = 26;
                        break matched;
                    }
                    break;
                case -643050252:
                    if (name.equals(decode(256, '\ucf6e', 45).intern())) {
                        classIndex = 12;
                        break matched;
                    }
                    break;
                case -498060603:
                    if ((name.equals(decode(31, '\0', 9).intern()) ? 1 : zero) != 0) {
                        classIndex = 2;
                        break matched;
                    }
                    break;
                case -250254864:
                    if (name.equals(decode(386, '\0', 11).intern())) {
                        classIndex = 0;
                    }
                    if (classIndex != 0) {
                        break;
                    }
                    classIndex = 16;
                    break matched;
                case -184312970:
                    if (name.equals(decode(211, '\u611f', 17).intern())) {
                        int step = flowOffset + 29;
                        flowIndex = step % 128;
                        if (step % 2 != 0) {
                            classIndex = 77;
                            break matched;
                        }
                        classIndex = 9;
                        break matched;
                    }
                    break;
                case -58630100:
                    if (name.equals(decode(638, '\ubddf', 19).intern())) {
                        classIndex = 30;
                        break matched;
                    }
                    break;
                case -3460030:
                    if ((name.equals(decode(701, '\0', 30).intern()) ? 42 : 32) != 42) {
                        break;
                    }
                    classIndex = 33;
                    break matched;
                case 316692546:
                    {
                        if ((name.equals(decode(15, '\0', 16).intern()) ? 97 : 13) != 97) {
                            break;
                        }
                        int step = flowOffset + 109;
                        flowIndex = step % 128;
                        int parity = step % 2;
                        classIndex = 1;
                        break matched;
                    }
                case 545913556:
                    if (name.equals(decode(588, '\u070c', 28).intern())) {
                        int step = flowIndex + 79;
                        flowOffset = step % 128;
                        int parity = step % 2;
                        classIndex = 28;
                        break matched;
                    }
                    break;
                case 663296747:
                    if (name.equals(decode(75, '\ue967', 18).intern())) {
                        classIndex = 5;
                        break matched;
                    }
                    break;
                case 779287609:
                    if (name.equals(decode(301, '\0', 22).intern())) {
                        classIndex = 13;
                        break matched;
                    }
                    break;
                case 1017732589:
                    if (name.equals(decode(40, '\u6027', 16).intern())) {
                        classIndex = 3;
                        break matched;
                    }
                    break;
                case 1180349927:
                    if (name.equals(decode(323, '\0', 50).intern())) {
                        int step = flowOffset + 91;
                        flowIndex = step % 128;
                        if (step % 2 != 0) {
                            classIndex = 30;
                            break matched;
                        }
                        classIndex = 14;
                        break matched;
                    }
                    break;
                case 1271231894:
                    if (name.equals(decode(770, '\0', 21).intern())) {
                        classIndex = 36;
                        break matched;
                    }
                    break;
                case 1287862011:
                    if ((name.equals(decode(56, '\uf69e', 19).intern()) ? 54 : zero) != 0) {
                        classIndex = 4;
                        break matched;
                    }
                    break;
                case 1297340448:
                    if (name.equals(decode(530, '\0', 20).intern())) {
                        classIndex = 25;
                        break matched;
                    }
                    break;
                case 1304950957:
                    if (name.equals(decode(0, '\u86a0', 15).intern())) {
                        classIndex = 0;
                        break matched;
                    }
                    break;
                case 1382613175:
                    if ((!name.equals(decode(455, '\u7594', 16).intern()) ? 1 : zero) != 0) {
                        break;
                    }
                    classIndex = 21;
                    break matched;
                case 1517126868:
                    if (name.equals(decode(241, '\0', 15).intern())) {
                        classIndex = 11;
                        break matched;
                    }
                    break;
                case 1910219460:
                    if (name.equals(decode(492, '\0', 19).intern())) {
                        int step = flowOffset + 79;
                        flowIndex = step % 128;
                        int parity = step % 2;
                        classIndex = 23;
                        break matched;
                    }
                    break;
                case 2091542778:
                    if (name.equals(decode(680, '\u0ed1', 21).intern())) {
                        classIndex = 32;
                        break matched;
                    }
                    break;
                default:
                    break;
            }
            // Reached after any plain break, whether from an unknown hash, a failed equals or the
            // default case.
            classIndex = -1;
        }
        // Some classes are reachable from two indexes, for example 5 and 6 for ControllerActivity.
        // Any index without a case here, including -1, yields null.
        switch (classIndex) {
            case 0:
                return AbstractAdapter.class;
            case 1:
                return IronSourceObject.class;
            case 2:
                return Placement.class;
            case 3:
                return RewardedVideoApi.class;
            case 4:
                return RewardedVideoHelper.class;
            case 5:
            case 6:
                return ControllerActivity.class;
            case 7:
            case 8:
                return InterstitialActivity.class;
            case 9:
                return IronSourceWebView.class;
            case 10:
                return WebController.class;
            case 11:
            case 12:
                return OpenUrlActivity.class;
            case 13:
            case 14:
                return IronSourceBannerLayout.class;
            case 15:
                return BannerManager.class;
            case 16:
                return BannerSmash.class;
            case 17:
                return ISBannerSize.class;
            case 18:
                return BannerCallbackThrottler.class;
            case 19:
                return ISNAdView.class;
            case 20:
                return BannerListener.class;
            case 21:
                return BannerAdapterApi.class;
            case 22:
                return BannerManagerListener.class;
            case 23:
                return BannerSmashListener.class;
            case 24:
                return VideoEventsListener.class;
            case 25:
                return InterstitialListener.class;
            case 26:
                return OfferwallListener.class;
            case 27:
                return RewardedVideoListener.class;
            case 28:
                return RewardedVideoManagerListener.class;
            case 29:
                return InterstitialWrapper.class;
            case 30:
                {
                    int step = flowOffset + 111;
                    flowIndex = step % 128;
                    int parity = step % 2;
                    return OfferwallWrapper.class;
                }
            case 31:
                return RewardedVideoWrapper.class;
            case 32:
                return VideoEventsWrapper.class;
            case 33:
                return RewardedVideoManagerWrapper.class;
            case 34:
                return BannerWrapper.class;
            case 35:
                return BannerManagerWrapper.class;
            case 36:
                return BannerSmashWrapper.class;
            default:
                return null;
        }
    }

    /**
     * Reports the SDK version string from IronSourceUtils as this provider's name.
     * setVideoEventsListener compares it to choose a web view type. Both branches read the same
     * value.
     */
    @Override
    public final String fallbackName() {
        int step = flowIndex + 13;
        flowOffset = step % 128;
        String sdkVersion;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            sdkVersion = IronSourceUtils.getSDKVersion();
        } else {
            sdkVersion = IronSourceUtils.getSDKVersion();
            try {
                ((AgentProvider) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return sdkVersion;
    }

    /**
     * Casting to the type parameter T lets any Throwable, checked or not, be thrown from a method
     * that declares nothing checked. The declared RuntimeException return type lets callers write
     * "throw sneakyThrow(t)", so the compiler treats that point as a throw statement. The method
     * itself never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the BannerSmashListener given at construction. The BridgeContext argument is accepted
     * but not stored.
     */
    public class BannerSmashWrapper implements BannerSmashListener, Supplier {
        /**
         * These static counters belong to this nested class and shadow the outer flowIndex and
         * flowOffset; updates here never touch the provider's counters.
         */
        public static int flowIndex;
        public static int flowOffset = 1;
        public BannerSmashListener delegate;

        public BannerSmashWrapper(BannerSmashListener listener, BridgeContext context) {
            delegate = listener;
        }

        /**
         * Returns the stored delegate. With flowIndex at 0, step is 121, flowOffset becomes 121,
         * and next is 164, which is even, so the test yields 0 and the delegate is returned at the
         * bottom.
         */
        @Override
        public final Object get2() {
            int step = flowIndex + 121;
            flowOffset = step % 128;
            int parity = step % 2;
            BannerSmashListener listener = delegate;
            int next = flowOffset + 43;
            flowIndex = next % 128;
            if ((next % 2 != 0 ? 1 : 0) != 0) {
                try {
                    ((BannerSmashWrapper) null).superHashCode();
                    return listener;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return listener;
        }

        /**
         * Invokes Object's hashCode for this wrapper, skipping any override in a subclass.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Same shape as BannerSmashWrapper, with its own pair of counters. get2 computes parities but
     * never branches on them, so it always returns the delegate.
     */
    public class BannerManagerWrapper implements BannerManagerListener, Supplier {
        public static int flowIndex;
        public static int flowOffset = 1;
        public BannerManagerListener delegate;

        public BannerManagerWrapper(BannerManagerListener listener, BridgeContext context) {
            delegate = listener;
        }

        @Override
        public final Object get2() {
            int step = flowIndex + 77;
            flowOffset = step % 128;
            int parity = step % 2;
            BannerManagerListener listener = delegate;
            int next = flowOffset + 19;
            flowIndex = next % 128;
            int nextParity = next % 2;
            return listener;
        }
    }

    /**
     * This class has only flowIndex, and get2 stores its modulo result in a local variable, so
     * nothing in this class ever changes the counter.
     */
    public class BannerWrapper implements BannerListener, Supplier {
        public static int flowIndex = 1;
        public BannerListener delegate;

        public BannerWrapper(BannerListener listener, BridgeContext context) {
            delegate = listener;
        }

        /**
         * At flowIndex's initial 1, step is 68 and even, so the test yields 1 and the first branch
         * returns delegate. Because the counter is not updated, the result is the same on every
         * call while the counter holds that value.
         */
        @Override
        public final Object get2() {
            int step = flowIndex + 67;
            int wrapped = step % 128;
            BannerListener listener;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                listener = delegate;
            } else {
                listener = delegate;
                try {
                    int crash = 2 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return listener;
        }
    }

    /**
     * Its single counter starts at 0, and get2 only writes locals, so the counter never changes
     * inside this class.
     */
    public class RewardedVideoManagerWrapper implements RewardedVideoManagerListener, Supplier {
        public static int flowIndex;
        public RewardedVideoManagerListener delegate;

        public RewardedVideoManagerWrapper(RewardedVideoManagerListener listener, BridgeContext context) {
            delegate = listener;
        }

        @Override
        public final Object get2() {
            int step = flowIndex + 23;
            int wrapped = step % 128;
            int parity = step % 2;
            RewardedVideoManagerListener listener = delegate;
            int next = flowIndex + 31;
            int nextWrapped = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                return listener;
            }
            try {
                ((RewardedVideoManagerWrapper) null).superHashCode();
                return listener;
            } catch (Throwable e) {
                throw e;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Holds the RewardedVideoListener together with its own counter pair, which get2 advances on
     * each call.
     */
    public class RewardedVideoWrapper implements RewardedVideoListener, Supplier {
        public static int flowIndex;
        public static int flowOffset = 1;
        public RewardedVideoListener delegate;

        public RewardedVideoWrapper(RewardedVideoListener listener, BridgeContext context) {
            delegate = listener;
        }

        /**
         * From flowOffset 1, step is 24, flowIndex becomes 24, and next is 141 and odd. The test
         * yields 88, so the delegate is returned at the bottom.
         */
        @Override
        public final Object get2() {
            int step = flowOffset + 23;
            flowIndex = step % 128;
            int parity = step % 2;
            RewardedVideoListener listener = delegate;
            int next = flowIndex + 117;
            flowOffset = next % 128;
            if ((next % 2 == 0 ? 26 : 88) != 88) {
                try {
                    int length = ((Object[]) null).length;
                    return listener;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return listener;
        }
    }

    /**
     * Holds the OfferwallListener. Its counter is only read in get2, never written.
     */
    public class OfferwallWrapper implements OfferwallListener, Supplier {
        public static int flowIndex;
        public OfferwallListener delegate;

        public OfferwallWrapper(OfferwallListener listener, BridgeContext context) {
            delegate = listener;
        }

        /**
         * From flowIndex 0, step is 85 and odd, so the test yields 0 and the else branch returns
         * the delegate.
         */
        @Override
        public final Object get2() {
            int step = flowIndex + 85;
            int wrapped = step % 128;
            OfferwallListener listener;
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                listener = delegate;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                listener = delegate;
            }
            return listener;
        }
    }

    /**
     * Holds the InterstitialListener. Like OfferwallWrapper, its counter is read in get2 but never
     * written.
     */
    public class InterstitialWrapper implements InterstitialListener, Supplier {
        public static int flowIndex;
        public InterstitialListener delegate;

        public InterstitialWrapper(InterstitialListener listener, BridgeContext context) {
            delegate = listener;
        }

        /**
         * From flowIndex 0, step is 91 and odd, so the test yields 86, which differs from 75, and
         * the first branch assigns delegate. The later next value is computed but not used.
         */
        @Override
        public final Object get2() {
            int step = flowIndex + 91;
            int wrapped = step % 128;
            InterstitialListener listener;
            if ((step % 2 == 0 ? 75 : 86) != 75) {
                listener = delegate;
            } else {
                listener = delegate;
                try {
                    int crash = 70 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int next = flowIndex + 121;
            int nextWrapped = next % 128;
            int nextParity = next % 2;
            return listener;
        }
    }

    /**
     * Holds the VideoEventsListener together with its own counter pair.
     */
    public class VideoEventsWrapper implements VideoEventsListener, Supplier {
        public static int flowIndex;
        public static int flowOffset = 1;
        public VideoEventsListener delegate;

        public VideoEventsWrapper(VideoEventsListener listener, BridgeContext context) {
            delegate = listener;
        }

        /**
         * Always returns the stored delegate. Both parities are computed and discarded, so only
         * the two counters change between calls.
         */
        @Override
        public final Object get2() {
            int step = flowOffset + 113;
            flowIndex = step % 128;
            int parity = step % 2;
            VideoEventsListener listener = delegate;
            int next = flowIndex + 109;
            flowOffset = next % 128;
            int nextParity = next % 2;
            return listener;
        }
    }

    /**
     * Calls Object's hashCode on this provider, bypassing any override in AdapterInstance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
