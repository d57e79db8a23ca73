/*
 * Exposes a set of named handlers that reach into the ad SDK's objects: each handler takes a
 * positional argument list, casts the entries to SDK types and calls one of the static accessors,
 * setters or wrapper factories further down. Handler keys, the class-name lookup in resolveName
 * and every name in findClassFallback are strings built at run time by decodeString3 from the
 * static char table, so the static initializer must complete before any of them can run.
 * resolveName asks the agent once for a name tied to MMSDK and caches it, and fallbackName cuts
 * that name down to its first segment. The inner wrapper classes hold a caller's listener, are
 * created through the factory handlers, can be found by name through findClassFallback, and return
 * the original listener from get2.
 */
package app.bridge;

import com.millennialmedia.AppInfo;
import com.millennialmedia.BidRequestListener;
import com.millennialmedia.CreativeInfo;
import com.millennialmedia.InlineAd;
import com.millennialmedia.InterstitialAd;
import com.millennialmedia.MMSDK;
import com.millennialmedia.TestInfo;
import com.millennialmedia.XIncentivizedEventListener;
import com.millennialmedia.internal.AdContainer;
import com.millennialmedia.internal.AdMetadata;
import com.millennialmedia.internal.AdPlacement;
import com.millennialmedia.internal.AdPlacementMetadata;
import com.millennialmedia.internal.AdPlacementReporter;
import com.millennialmedia.internal.MMActivity;
import com.millennialmedia.internal.MMIntentWrapperActivity;
import com.millennialmedia.internal.MMWebView;
import com.millennialmedia.internal.PlayList;
import com.millennialmedia.internal.adadapters.InlineAdapter;
import com.millennialmedia.internal.adadapters.InterstitialAdapter;
import com.millennialmedia.internal.adcontrollers.AdController;
import com.millennialmedia.internal.adcontrollers.LightboxController;
import com.millennialmedia.internal.adcontrollers.VASTVideoController;
import com.millennialmedia.internal.adcontrollers.WebController;
import com.millennialmedia.internal.adwrapper.AdWrapper;
import com.millennialmedia.internal.video.InlineWebVideoView;
import com.millennialmedia.internal.video.LightboxView;
import com.millennialmedia.internal.video.MMVideoView;
import com.millennialmedia.internal.video.VASTParser;
import com.millennialmedia.internal.video.VASTVideoView;
import com.millennialmedia.internal.video.VPAIDWebView;
import com.soomla.traceback.IAgent;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class holds both static helpers and instance state. The static methods do all SDK field and
 * method access. The instance supplies the handler map, the cached name and the enclosing object
 * that every inner wrapper class needs before it can be created.
 */
public final class MMSDKBridge extends AdapterInstance {

    /**
     * Stores nothing itself and passes both arguments to the superclass. The getAgent() call that
     * resolveName makes is reached through that superclass.
     */
    public MMSDKBridge(final String adapterName, final IAgent agent) {
        super(adapterName, agent);
    }

    /**
     * Cache for resolveName. It stays null until the agent returns a non-null name, so a null
     * lookup is retried on every call. The field is public, so any outside write changes what
     * resolveName and fallbackName return next, and setName is not called for such a write.
     */
    public String cachedClassName;

    /**
     * Builds a new HashMap on every call, so each caller gets its own map of new handler objects
     * and can change it without affecting later calls.
     */
    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        Map<String, BridgeHandler> handlers = new HashMap<>();
        // Every key is a decoded string passed through intern(), so keys that are equal by value
        // are also the same String instance. Each handler reads its inputs from args by position
        // and casts them. A wrong type raises ClassCastException, and a list that is too short
        // raises IndexOutOfBoundsException. Only the wrapper-factory handlers use the
        // BridgeContext parameter.
        handlers.put(decodeString3(1032, (char)60653, 10).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getAppInfo(); }
        });
        // Expects an AppInfo in args[0], such as the one the previous handler returns. A null
        // entry ends in a NullPointerException inside getSiteId.
        handlers.put(decodeString3(1042, (char)41145, 9).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getSiteId((AppInfo)args.get(0)); }
        });

        // Reads the id of the AdPlacement in args[0]. The next handler takes the same kind of
        // argument and returns the CreativeInfo that the two handlers after it read.
        handlers.put(decodeString3(1051, (char)0, 14).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getPlacementId((AdPlacement)args.get(0)); }
        });

        handlers.put(decodeString3(1065, (char)0, 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getCreativeInfo((AdPlacement)args.get(0)); }
        });

        // Takes the CreativeInfo from the previous handler and returns its creative id string.
        handlers.put(decodeString3(1080, (char)12897, 13).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getCreativeId((CreativeInfo)args.get(0)); }
        });

        handlers.put(decodeString3(1093, (char)921, 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getDemandSourceName((CreativeInfo)args.get(0)); }
        });

        // Expects an AdPlacement.RequestState in args[0], not an AdPlacement, even though the
        // neighbouring handlers take placements.
        handlers.put(decodeString3(1108, (char)31456, 22).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getAdPlacementReporter((AdPlacement.RequestState) args.get(0)); }
        });

        // The primitive flag is boxed to a Boolean because handle returns Object.
        handlers.put(decodeString3(1130, (char)0, 14).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return isInterstitial((MMWebView.MMWebViewOptions) args.get(0)); }
        });

        // Passes on the map reference that the placement's getAdPlacementMetaDataMap returns,
        // without changing it.
        handlers.put(decodeString3(1144, (char)3387, 25).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getAdPlacementMetaDataMap((AdPlacement) args.get(0)); }
        });

        // Getter half of a pair. It returns the placement's current incentivized listener, and the
        // next handler replaces that listener.
        handlers.put(decodeString3(1169, (char)0, 23).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) { return getIncentivizedListener((AdPlacement) args.get(0)); }
        });

        // Reads the placement from args[0] and the new listener from args[1], then returns null
        // because the setter has no result. An IncentivizedListenerWrapper made by a later handler
        // fits args[1], because that class implements XIncentivizedEventListener.
        handlers.put(decodeString3(1192, (char)64173, 23).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                setIncentivizedListener((AdPlacement) args.get(0), ((XIncentivizedEventListener) args.get(1))); return null;
            }
        });
        // Uses the same two-argument pattern as the previous handler: the ad in args[0], the
        // listener in args[1], and a null return.
        handlers.put(decodeString3(1215, (char)56175, 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                setInlineListener(((InlineAd) args.get(0)), ((InlineAd.InlineListener) args.get(1))); return null;
            }
        });

        // Interstitial counterpart of the inline setter handler, with the ad in args[0] and the
        // listener in args[1].
        handlers.put(decodeString3(1232, (char)0, 23).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                setInterstitialListener(((InterstitialAd) args.get(0)), ((InterstitialAd.InterstitialListener) args.get(1)));
                return null;
            }
        });

        // Named reference to this bridge for the anonymous handlers below. Inside them, this would
        // mean the BridgeHandler object, while the inner wrapper classes need an MMSDKBridge as
        // their enclosing instance.
        final MMSDKBridge self = this;
        // Wrapper factories begin here. Each one wraps the listener in args[0] and passes the
        // handler's BridgeContext to the wrapper constructor. This factory is the only one that
        // returns its wrapper typed as XIncentivizedEventListener; the others return Object.
        handlers.put(decodeString3(1255, (char)0, 28).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newIncentivizedListenerWrapper(self, (XIncentivizedEventListener) args.get(0), bridgeContext);
            }
        });

        handlers.put(decodeString3(1283, (char)35238, 22).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newInlineListenerWrapper(self, (InlineAd.InlineListener) args.get(0), bridgeContext);
            }
        });

        // Adapter-level listener wrapper, as opposed to the ad-level InlineListenerWrapper that
        // the previous handler builds.
        handlers.put(decodeString3(1305, (char)0, 29).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newInlineAdapterListenerWrapper(self, (InlineAdapter.InlineAdapterListener) args.get(0), bridgeContext);
            }
        });

        handlers.put(decodeString3(1334, (char)0, 28).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newInterstitialListenerWrapper(self, (InterstitialAd.InterstitialListener) args.get(0), bridgeContext);
            }
        });

        handlers.put(decodeString3(1362, (char)0, 35).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newInterstitialAdapterListenerWrapper(self, ((InterstitialAdapter.InterstitialAdapterListener) args.get(0)), bridgeContext);
            }
        });

        // Wraps an MMWebView listener. All nine wrapper classes built by these factories can also
        // be resolved by name through findClassFallback.
        handlers.put(decodeString3(1397, (char)28589, 25).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newMMWebViewListenerWrapper(self, (MMWebView.MMWebViewListener) args.get(0), bridgeContext);
            }
        });

        // Wraps a BidRequestListener in the same way, with the listener in args[0].
        handlers.put(decodeString3(1422, (char)28213, 26).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newBidRequestListenerWrapper(self, (BidRequestListener) args.get(0), bridgeContext);
            }
        });

        handlers.put(decodeString3(1448, (char)22903, 30).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newVpaidListenerWrapper(self, ((VPAIDWebView.VPAIDVideoViewListener) args.get(0)), bridgeContext);
            }
        });

        handlers.put(decodeString3(1478, (char)0, 29).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return newVastVideoListenerWrapper(self, ((VASTVideoView.VASTVideoViewListener) args.get(0)), bridgeContext);
            }
        });

        // VAST traversal starts here. These handlers walk from an Ad to its creatives, from a
        // Creative to its linear ad and companion ads, and down to icons, media files and click
        // URLs, reading one field per call. Lists come back as raw List values, so the caller
        // casts each element to the next type before passing it to the following handler.
        handlers.put(decodeString3(1507, (char)48459, 12).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getCreatives((VASTParser.Ad) args.get(0));
            }
        });

        // Takes one Creative element taken from the list that the previous handler returns.
        handlers.put(decodeString3(1519, (char)61448, 11).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getCreativeLinearAd((VASTParser.Creative) args.get(0));
            }
        });

        handlers.put(decodeString3(1530, (char)0, 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getCompanionAds((VASTParser.Creative) args.get(0));
            }
        });

        // Companion ads expose a single click-through String here and a raw list of tracking URLs
        // in the next handler.
        handlers.put(decodeString3(1545, (char)6471, 26).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getCompanionClickThrough((VASTParser.CompanionAd) args.get(0));
            }
        });

        handlers.put(decodeString3(1571, (char)58441, 27).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getCompanionClickTracking((VASTParser.CompanionAd) args.get(0));
            }
        });

        // Returns the LinearAd's VideoClicks object. The click-through, tracking and custom-click
        // handlers further down read that object.
        handlers.put(decodeString3(1598, (char)6945, 14).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getVideoClicks((VASTParser.LinearAd) args.get(0));
            }
        });

        // Returns the LinearAd's icon list. The handler after it takes one Icon, and the two after
        // that read the IconClicks it returns.
        handlers.put(decodeString3(1612, (char)0, 8).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getIcons((VASTParser.LinearAd) args.get(0));
            }
        });

        handlers.put(decodeString3(1620, (char)0, 13).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getIconClicks((VASTParser.Icon) args.get(0));
            }
        });

        handlers.put(decodeString3(1633, (char)0, 25).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getIconClickThrough((VASTParser.IconClicks) args.get(0));
            }
        });

        handlers.put(decodeString3(1658, (char)1493, 30).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getIconClickTrackingUrls((VASTParser.IconClicks) args.get(0));
            }
        });

        // Returns the media file list. getMediaFileUrl takes each element after the caller casts
        // it to MediaFile.
        handlers.put(decodeString3(1688, (char)44350, 13).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getMediaFiles((VASTParser.LinearAd) args.get(0));
            }
        });

        handlers.put(decodeString3(1701, (char)0, 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getMediaFileUrl((VASTParser.MediaFile) args.get(0));
            }
        });

        // Three handlers read one VideoClicks object: a click-through String here, followed by raw
        // lists of tracking URLs and custom click URLs.
        handlers.put(decodeString3(1716, (char)0, 26).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getClickThrough((VASTParser.VideoClicks) args.get(0));
            }
        });

        handlers.put(decodeString3(1742, (char)24186, 20).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getVideoClickTrackingUrls((VASTParser.VideoClicks) args.get(0));
            }
        });

        handlers.put(decodeString3(1762, (char)0, 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getCustomClickUrls((VASTParser.VideoClicks) args.get(0));
            }
        });

        // Button clicks follow the same two-level shape as icons: Button to ButtonClicks, then a
        // click-through String and a tracking URL list.
        handlers.put(decodeString3(1780, (char)0, 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getButtonClicks((VASTParser.Button) args.get(0));
            }
        });

        handlers.put(decodeString3(1795, (char)39554, 27).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getButtonClickThrough((VASTParser.ButtonClicks) args.get(0));
            }
        });

        // Reads the click-tracking URL list of a ButtonClicks, which is reached from a Button
        // through the getButtonClicks handler.
        handlers.put(decodeString3(1822, (char)0, 32).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getButtonClickTrackingUrls((VASTParser.ButtonClicks) args.get(0));
            }
        });

        handlers.put(decodeString3(1822, (char)0, 32).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getButtonClickTrackingUrls((VASTParser.ButtonClicks) args.get(0));
            }
        });

        // Reporter handlers start here. Bidder and DemandSource give their String fields,
        // SuperAuction gives raw lists, and PlayListItemReporter gives its id, its buyer and its
        // SuperAuction. The bid price is returned as a String, not a number.
        handlers.put(decodeString3(1854, (char)35891, 13).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getBidderType((AdPlacementReporter.Bidder) args.get(0));
            }
        });

        handlers.put(decodeString3(1867, (char)4526, 14).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getBidPrice((AdPlacementReporter.Bidder) args.get(0));
            }
        });

        handlers.put(decodeString3(1881, (char)49671, 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getDemandSourceTag((AdPlacementReporter.DemandSource) args.get(0));
            }
        });

        handlers.put(decodeString3(1899, (char)0, 19).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getDemandSourceType((AdPlacementReporter.DemandSource) args.get(0));
            }
        });

        // Returns the SuperAuction's bidder list as a raw List. The next handler returns its
        // demand source list in the same way.
        handlers.put(decodeString3(1918, (char)6258, 22).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getBidders((AdPlacementReporter.SuperAuction) args.get(0));
            }
        });

        handlers.put(decodeString3(1940, (char)0, 28).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getDemandSources((AdPlacementReporter.SuperAuction) args.get(0));
            }
        });

        handlers.put(decodeString3(1968, (char)2273, 29).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getItemId((AdPlacementReporter.PlayListItemReporter) args.get(0));
            }
        });

        handlers.put(decodeString3(1997, (char)0, 28).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getBuyer((AdPlacementReporter.PlayListItemReporter) args.get(0));
            }
        });

        // Links an item reporter back to a SuperAuction, whose lists the two earlier handlers
        // read.
        handlers.put(decodeString3(2025, (char)0, 35).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getSuperAuction((AdPlacementReporter.PlayListItemReporter) args.get(0));
            }
        });

        // Returns the same creatives list as the getCreatives handler, registered under a key of
        // its own.
        handlers.put(decodeString3(2060, (char)64275, 14).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext bridgeContext) {
                return getAdCreatives((VASTParser.Ad) args.get(0));
            }
        });

        // The caller owns the returned map. Nothing here keeps a reference to it.
        return handlers;
    }

    /**
     * Lazy lookup. The first call made while the cache is null asks the agent for a string tied to
     * MMSDK.class, stores it and passes it to setName. Later calls return the cached value without
     * calling the agent. A null answer leaves the cache null, so the agent and setName are called
     * again on the next call, with setName receiving null each time.
     */
    @Override
    public final String resolveName() {
        if (cachedClassName == null) {
            cachedClassName = getAgent().getFirstString(MMSDK.class, decodeString3(1015, (char)0, 17).intern());
            setName(cachedClassName);
        }
        return cachedClassName;
    }

    /**
     * Returns the part of the resolved name before the first match of a one-character decoded
     * separator. String.split treats that separator as a regular expression. When it does not
     * occur, the whole name comes back. A null from resolveName is passed through as null.
     */
    @Override
    public final String fallbackName() {
        String name = resolveName();
        if (name == null) { return null; }
        return name.split(decodeString3(1014, (char)5672, 1).intern())[0];

    }

    /**
     * Maps a name to an SDK class or to one of this bridge's wrapper classes, and returns null
     * when nothing matches. A hash hit whose equals check fails breaks out of the switch and also
     * returns null. Some classes have two entries: MMWebView, MMActivity, MMIntentWrapperActivity
     * and VASTParser.Creative are each returned by two different cases. A null name throws
     * NullPointerException at hashCode. Each case constant must equal the hashCode of the string
     * decoded in that case, otherwise the entry can never match.
     */
    @Override
    public final Class findClassFallback(String name) {
        // Names are matched by hash first, then compared with the decoded string.
        switch (name.hashCode()) {
            case -2112796289:
                // Each equals call decodes and interns its string again, so a lookup costs one
                // decode for each hash hit.
                if (name.equals(decodeString3(928, (char)26823, 19).intern())) return MMWebViewListenerWrapper.class;
                break;
            case -2089473447:
                if (name.equals(decodeString3(142, (char)0, 9).intern())) return MMWebView.class;
                break;
            case -2001045979:
                if (name.equals(decodeString3(720, (char)0, 18).intern())) return InlineWebVideoView.class;
                break;
            case -1937827642:
                if (name.equals(decodeString3(530, (char)28167, 23).intern())) return MMIntentWrapperActivity.class;
                break;
            case -1889281594:
                if (name.equals(decodeString3(442, (char)0, 18).intern())) return BidRequestListener.class;
                break;
            case -1771346764:
                if (name.equals(decodeString3(947, (char)0, 20).intern())) return BidRequestListenerWrapper.class;
                break;
            case -1716191362:
                if (name.equals(decodeString3(674, (char)0, 11).intern())) return AdContainer.class;
                break;
            case -1366746198:
                if (name.equals(decodeString3(151, (char)61519, 38).intern())) return MMWebView.class;
                break;
            case -1354498665:
                if (name.equals(decodeString3(685, (char)0, 12).intern())) return VPAIDWebView.class;
                break;
            case -1331404914:
                if (name.equals(decodeString3(877, (char)13434, 22).intern())) return InterstitialListenerWrapper.class;
                break;
            case -1278033713:
                if (name.equals(decodeString3(5, (char)41606, 10).intern())) return MMActivity.class;
                break;
            case -1275452944:
                if (name.equals(decodeString3(797, (char)7032, 13).intern())) return WebController.class;
                break;
            case -1170141121:
                if (name.equals(decodeString3(738, (char)0, 12).intern())) return AdController.class;
                break;
            case -1082464128:
                if (name.equals(decodeString3(503, (char)52183, 8).intern())) return TestInfo.class;
                break;
            case -1059356248:
                if (name.equals(decodeString3(482, (char)39761, 21).intern())) return VASTVideoView.VASTVideoViewListener.class;
                break;
            case -967881211:
                if (name.equals(decodeString3(206, (char)0, 16).intern())) return MMWebView.MMWebViewOptions.class;
                break;
            case -946083846:
                if (name.equals(decodeString3(991, (char)56224, 23).intern())) return VastVideoListenerWrapper.class;
                break;
            case -809080567:
                if (name.equals(decodeString3(899, (char)38831, 29).intern())) return InterstitialAdapterListenerWrapper.class;
                break;
            case -751072710:
                if (name.equals(decodeString3(810, (char)0, 28).intern())) return IncentivizedListenerWrapper.class;
                break;
            case -630655854:
                if (name.equals(decodeString3(520, (char)52946, 10).intern())) return AdMetadata.class;
                break;
            case -616337818:
                if (name.equals(decodeString3(611, (char)0, 12).intern())) return AdPlacementReporter.DemandSource.class;
                break;
            case -348325474:
                if (name.equals(decodeString3(15, (char)0, 39).intern())) return MMActivity.class;
                break;
            case -219241679:
                if (name.equals(decodeString3(655, (char)0, 19).intern())) return AdPlacementMetadata.class;
                break;
            case -196277021:
                if (name.equals(decodeString3(103, (char)26354, 19).intern())) return AdPlacementReporter.class;
                break;
            case -163796646:
                if (name.equals(decodeString3(708, (char)0, 12).intern())) return LightboxView.class;
                break;
            case -150968480:
                if (name.equals(decodeString3(697, (char)0, 9).intern())) return VASTParser.MediaFile.class;
                break;
            case -72887600:
                if (name.equals(decodeString3(511, (char)51540, 9).intern())) return AdWrapper.class;
                break;
            case -1053043:
                if (name.equals(decodeString3(308, (char)21843, 14).intern())) return InlineAd.InlineListener.class;
                break;
            case 2115:
                if (name.equals(decodeString3(706, (char)29543, 2).intern())) return VASTParser.Ad.class;
                break;
            case 73486970:
                if (name.equals(decodeString3(0, (char)58779, 5).intern())) return MMSDK.class;
                break;
            case 129944908:
                if (name.equals(decodeString3(274, (char)0, 26).intern())) return XIncentivizedEventListener.class;
                break;
            case 164034560:
                if (name.equals(decodeString3(222, (char)0, 11).intern())) return MMVideoView.class;
                break;
            case 320151695:
                if (name.equals(decodeString3(322, (char)0, 14).intern())) return InterstitialAd.class;
                break;
            case 409586876:
                if (name.equals(decodeString3(300, (char)16267, 8).intern())) return InlineAd.class;
                break;
            case 411121297:
                if (name.equals(decodeString3(750, (char)11743, 18).intern())) return LightboxController.class;
                break;
            case 487704034:
                if (name.equals(decodeString3(61, (char)10440, 11).intern())) return AdPlacement.class;
                break;
            case 607148630:
                if (name.equals(decodeString3(356, (char)17462, 13).intern())) return InlineAdapter.class;
                break;
            case 632873600:
                if (name.equals(decodeString3(967, (char)12704, 24).intern())) return VpaidListenerWrapper.class;
                break;
            case 642436394:
                if (name.equals(decodeString3(369, (char)0, 21).intern())) return InlineAdapter.InlineAdapterListener.class;
                break;
            case 649032291:
                if (name.equals(decodeString3(390, (char)0, 19).intern())) return InterstitialAdapter.class;
                break;
            case 732661815:
                if (name.equals(decodeString3(409, (char)26617, 27).intern())) return InterstitialAdapter.InterstitialAdapterListener.class;
                break;
            case 755708796:
                if (name.equals(decodeString3(854, (char)0, 23).intern())) return InlineAdapterListenerWrapper.class;
                break;
            case 777920635:
                if (name.equals(decodeString3(838, (char)0, 16).intern())) return InlineListenerWrapper.class;
                break;
            case 870380111:
                if (name.equals(decodeString3(54, (char)0, 7).intern())) return AppInfo.class;
                break;
            case 874390598:
                if (name.equals(decodeString3(635, (char)0, 20).intern())) return AdPlacementReporter.PlayListItemReporter.class;
                break;
            case 1057517146:
                if (name.equals(decodeString3(256, (char)34629, 18).intern())) return VASTParser.Creative.class;
                break;
            case 1145503791:
                if (name.equals(decodeString3(72, (char)0, 11).intern())) return VASTParser.CompanionAd.class;
                break;
            case 1229221076:
                if (name.equals(decodeString3(233, (char)60062, 13).intern())) return VASTVideoView.class;
                break;
            case 1297340448:
                if (name.equals(decodeString3(336, (char)0, 20).intern())) return InterstitialAd.InterstitialListener.class;
                break;
            case 1302943115:
                if (name.equals(decodeString3(246, (char)13058, 10).intern())) return VASTParser.class;
                break;
            case 1416396434:
                if (name.equals(decodeString3(460, (char)0, 22).intern())) return VPAIDWebView.VPAIDVideoViewListener.class;
                break;
            case 1456502626:
                if (name.equals(decodeString3(122, (char)49848, 12).intern())) return AdPlacement.RequestState.class;
                break;
            case 1472587863:
                if (name.equals(decodeString3(553, (char)62197, 52).intern())) return MMIntentWrapperActivity.class;
                break;
            case 1485629997:
                if (name.equals(decodeString3(189, (char)4935, 17).intern())) return MMWebView.MMWebViewListener.class;
                break;
            case 1596126859:
                if (name.equals(decodeString3(778, (char)0, 19).intern())) return VASTVideoController.class;
                break;
            case 1749748328:
                if (name.equals(decodeString3(623, (char)0, 12).intern())) return AdPlacementReporter.SuperAuction.class;
                break;
            case 1787536408:
                if (name.equals(decodeString3(768, (char)0, 10).intern())) return LightboxController.LightboxAd.class;
                break;
            case 1885066191:
                if (name.equals(decodeString3(83, (char)65488, 8).intern())) return VASTParser.Creative.class;
                break;
            case 1942105373:
                if (name.equals(decodeString3(91, (char)36663, 12).intern())) return CreativeInfo.class;
                break;
            case 1943165458:
                if (name.equals(decodeString3(134, (char)15501, 8).intern())) return PlayList.class;
                break;
            case 1989572116:
                if (name.equals(decodeString3(605, (char)0, 6).intern())) return AdPlacementReporter.Bidder.class;
                break;
            case 2001146706:
                if (name.equals(decodeString3(436, (char)62185, 6).intern())) return VASTParser.Button.class;
                break;
            // Unknown hashes reach this default and fall to the null return below.
            default:
                break;
        }
        return null;
    }

    /*STRING DECODER*/
    public static char[] decodeTable;
    /**
     * Multiplier mixed with each character index in decodeString3. It is assigned once in the
     * static initializer. Like decodeTable, it is public and non-final, so reassigning it changes
     * every string decoded afterwards, including handler keys and class names.
     */
    public static long decodeKey;

    // The decoding table is packed as UTF-16 chars inside an ISO-8859-1 string.
    static {
        // Runs once during class initialization, before any static method can run, so
        // createHandlers, resolveName, fallbackName and findClassFallback all depend on it having
        // completed.
        try {
            // The table has 2074 entries. The call at the highest offset, 2060 with length 14,
            // ends exactly at index 2073. The decode calls use consecutive ranges: for example,
            // 1032 plus length 10 gives the next offset 1042, and 1042 plus 9 gives 1051. All
            // ranges therefore fall within the table.
            char[] table = new char[2074];
            // asCharBuffer reads each pair of bytes as one char in big-endian order, the
            // ByteBuffer default, so filling 2074 chars needs 4148 bytes. ISO-8859-1 turns each
            // char of the string into exactly one byte. If fewer bytes are available, get throws
            // BufferUnderflowException and class initialization fails.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2074);
            // Assigned only after the copy succeeds, so decodeTable is never left holding a partly
            // filled array.
            decodeTable = table;
            decodeKey = 6101858629297812370L;
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset that every Java platform must support. Wrapping the checked
            // exception in IllegalStateException lets the static block rethrow it, and class
            // initialization then fails with ExceptionInInitializerError.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a string of the given length from decodeTable starting at offset. Each char is the
     * table entry XORed with key and with the index times decodeKey. At index 0 the product is 0,
     * so the first char depends only on key and the table entry. offset plus length must not
     * exceed 2074, or the loop throws ArrayIndexOutOfBoundsException. A negative length fails at
     * the array allocation with NegativeArraySizeException.
     */
    public static String decodeString3(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Multiplication binds tighter than XOR, so this computes key ^ (i * decodeKey) ^
            // entry. The int index is widened to long before the multiplication. Overflow wraps
            // around, and the char cast keeps only the low 16 bits of the long result.
            chars[i] = (char) (key ^ i * decodeKey ^ decodeTable[offset + i]);
        }
        return new String(chars);
    }
    /*END STRING DECODER*/

    //-----------
    public static AppInfo getAppInfo() {
        // Whatever MMSDK.getAppInfo returns, including null, goes back unchanged to the getAppInfo
        // handler.
        return MMSDK.getAppInfo();
    }
    /**
     * Precondition: appInfo must be non-null, or the call throws NullPointerException. The same
     * holds for the object argument of every single-argument accessor below.
     */
    public static String getSiteId(AppInfo appInfo) {
        return appInfo.getSiteId();
    }

    //-----------
    public static String getPlacementId(final AdPlacement adPlacement) {
        // Reads the public placementId field directly instead of calling a method.
        return adPlacement.placementId;
    }

    //-----------
    //AdPlacement specific Creative Info
    public static CreativeInfo getCreativeInfo(final AdPlacement adPlacement) {
        // Calls the placement's own getCreativeInfo. The two methods after it read the
        // CreativeInfo it returns.
        return adPlacement.getCreativeInfo();
    }
    public static String getCreativeId(final CreativeInfo creativeInfo) {
        return creativeInfo.getCreativeId();
    }
    /**
     * Returns the value of the SDK's getDemandSource under the name the demand-source handler
     * uses.
     */
    public static String getDemandSourceName(final CreativeInfo creativeInfo) {
        return creativeInfo.getDemandSource();
    }
    //-----------
    //from RequestState
    public static AdPlacementReporter getAdPlacementReporter(final AdPlacement.RequestState requestState) {
        // The reporter comes from the request state, not from the placement.
        return requestState.getAdPlacementReporter();
    }


    //-----------
    //mmwebview specific
    public static boolean isInterstitial(final MMWebView.MMWebViewOptions opts) { return opts.interstitial;}

    /**
     * Raw Map type: key and value types are not declared here, so callers cast the entries
     * themselves.
     */
    public static Map getAdPlacementMetaDataMap(final AdPlacement adPlacement) {
        return adPlacement.getAdPlacementMetaDataMap();
    }

    //---------------------------------------------
    //-------------listeners-----------------------
    //---------------------------------------------
    public static XIncentivizedEventListener getIncentivizedListener(final AdPlacement adPlacement) {
        // Uses the placement's x-prefixed getter, paired with the x-prefixed setter in the next
        // method.
        return adPlacement.xGetIncentivizedListener();
    }
    public static void setIncentivizedListener(final AdPlacement adPlacement, final XIncentivizedEventListener listener) {
        adPlacement.xSetIncentivizedListener(listener);
    }
    public static void setInlineListener(final InlineAd inlineAd, final InlineAd.InlineListener listener) {
        // Sets the InlineAd's listener through setListener. Passing an InlineListenerWrapper
        // installs the wrapper, and its get2 still returns the listener it was built with.
        inlineAd.setListener(listener);
    }
    public static void setInterstitialListener(final InterstitialAd iAd, final InterstitialAd.InterstitialListener listener) {
        // Same as the inline setter, but for InterstitialAd and its listener type.
        iAd.setListener(listener);
    }

    /**
     * A Button leads to its ButtonClicks, whose click-through and tracking URLs the next two
     * methods read.
     */
    public static VASTParser.ButtonClicks getButtonClicks(final VASTParser.Button button) {
        return button.buttonClicks;
    }

    public static String getButtonClickThrough(final VASTParser.ButtonClicks buttonClicks) {
        return buttonClicks.clickThrough;
    }
    public static List getButtonClickTrackingUrls(final VASTParser.ButtonClicks buttonClicks) {
        return buttonClicks.clickTrackingUrls;
    }
    /**
     * Both Bidder accessors read public String fields. The price is not parsed here.
     */
    public static String getBidderType(final AdPlacementReporter.Bidder bidder) {
        return bidder.type;
    }
    public static String getBidPrice(final AdPlacementReporter.Bidder bidder) {
        return bidder.price;
    }
    /**
     * DemandSource exposes a tag and a type, both Strings, read directly from its fields.
     */
    public static String getDemandSourceTag(final AdPlacementReporter.DemandSource demandSource) {
        return demandSource.tag;
    }
    public static String getDemandSourceType(final AdPlacementReporter.DemandSource demandSource) {
        return demandSource.type;
    }
    /**
     * Both SuperAuction lists are returned raw, and callers cast the elements themselves.
     */
    public static List getBidders(final AdPlacementReporter.SuperAuction superAuction) {
        return superAuction.bidders;
    }
    public static List getDemandSources(final AdPlacementReporter.SuperAuction superAuction) {
        return superAuction.demandSources;
    }
    /**
     * The item id and the buyer are public fields of the item reporter.
     */
    public static String getItemId(final AdPlacementReporter.PlayListItemReporter playListItemReporter) {
        return playListItemReporter.itemId;
    }
    public static String getBuyer(final AdPlacementReporter.PlayListItemReporter playListItemReporter) {
        return playListItemReporter.buyer;
    }
    /**
     * Unlike itemId and buyer, the SuperAuction comes from a method call on the item reporter.
     */
    public static AdPlacementReporter.SuperAuction getSuperAuction(final AdPlacementReporter.PlayListItemReporter playListItemReporter) {
        return playListItemReporter.getSuperAuction();
    }

    //---------------------------------------------
    //-----------static accessors------------------------
    //---------------------------------------------
    public static List getAdCreatives(final VASTParser.Ad ad) { return ad.creatives; }


    //---------------------------------------------
    //-----------typed bridge support--------------
    //---------------------------------------------

    public static List getCreatives(final VASTParser.Ad ad) { return ad.creatives; }
    /**
     * getVideoClicks, getIcons and getMediaFiles all take the LinearAd returned here. A null
     * linearAd field passed on to them throws NullPointerException.
     */
    public static VASTParser.LinearAd getCreativeLinearAd(final VASTParser.Creative creative) { return creative.linearAd; }
    /**
     * Companion ads come back as a raw list. Each element is cast to CompanionAd before the next
     * two methods can take it.
     */
    public static List getCompanionAds(final VASTParser.Creative creative) { return creative.companionAds; }
    /**
     * A companion ad keeps its click-through as a single String and its tracking URLs as a raw
     * List.
     */
    public static String getCompanionClickThrough(final VASTParser.CompanionAd companionAd) { return companionAd.companionClickThrough; }
    public static List getCompanionClickTracking(final VASTParser.CompanionAd companionAd) { return companionAd.companionClickTracking; }
    public static VASTParser.VideoClicks getVideoClicks(final VASTParser.LinearAd linearAd) { return linearAd.videoClicks; }
    public static List getIcons(final VASTParser.LinearAd linearAd) { return linearAd.icons; }
    /**
     * Icon leads to IconClicks, which has the same click-through plus tracking-list shape as
     * ButtonClicks.
     */
    public static VASTParser.IconClicks getIconClicks(final VASTParser.Icon icon) { return icon.iconClicks; }
    public static String getIconClickThrough(final VASTParser.IconClicks iconClicks) { return iconClicks.clickThrough; }
    public static List getIconClickTrackingUrls(final VASTParser.IconClicks iconClicks) { return iconClicks.clickTrackingUrls; }
    public static List getMediaFiles(final VASTParser.LinearAd linearAd) { return linearAd.mediaFiles; }
    /**
     * Each element of the list returned by getMediaFiles, once cast to MediaFile, yields its url
     * here.
     */
    public static String getMediaFileUrl(final VASTParser.MediaFile mediaFile) { return mediaFile.url; }
    /**
     * VideoClicks holds three kinds of click destination: this click-through String and the two
     * raw URL lists read by the next two methods.
     */
    public static String getClickThrough(final VASTParser.VideoClicks videoClicks) { return videoClicks.clickThrough; }
    public static List getVideoClickTrackingUrls(final VASTParser.VideoClicks videoClicks) { return videoClicks.clickTrackingUrls; }
    public static List getCustomClickUrls(final VASTParser.VideoClicks videoClicks) { return videoClicks.customClickUrls; }


    //typed inner class creations
    public static Object newInlineListenerWrapper(final MMSDKBridge droidbridge, final InlineAd.InlineListener listener, final BridgeContext ctx) {
        // Inner classes need an enclosing instance, so each factory takes the bridge explicitly
        // and uses the qualified droidbridge.new form. A null droidbridge throws
        // NullPointerException before any wrapper is built.
        return droidbridge.new InlineListenerWrapper(listener, ctx);
    }
    public static Object newInterstitialListenerWrapper(final MMSDKBridge droidbridge, final InterstitialAd.InterstitialListener listener, final BridgeContext ctx) {
        return droidbridge.new InterstitialListenerWrapper(listener, ctx);
    }
    public static Object newInlineAdapterListenerWrapper(final MMSDKBridge droidbridge, final InlineAdapter.InlineAdapterListener listener, final BridgeContext ctx) {
        return droidbridge.new InlineAdapterListenerWrapper(listener, ctx);
    }
    public static Object newInterstitialAdapterListenerWrapper(final MMSDKBridge droidbridge, final InterstitialAdapter.InterstitialAdapterListener listener, final BridgeContext ctx) {
        return droidbridge.new InterstitialAdapterListenerWrapper(listener, ctx);
    }
    public static Object newBidRequestListenerWrapper(final MMSDKBridge droidbridge, final BidRequestListener listener, final BridgeContext ctx) {
        return droidbridge.new BidRequestListenerWrapper(listener, ctx);
    }
    public static Object newMMWebViewListenerWrapper(final MMSDKBridge droidbridge, final MMWebView.MMWebViewListener listener, final BridgeContext ctx) {
        return droidbridge.new MMWebViewListenerWrapper(listener, ctx);
    }
    public static Object newVpaidListenerWrapper(final MMSDKBridge droidbridge, final VPAIDWebView.VPAIDVideoViewListener listener, final BridgeContext ctx) {
        return droidbridge.new VpaidListenerWrapper(listener, ctx);
    }
    public static Object newVastVideoListenerWrapper(final MMSDKBridge droidbridge, final VASTVideoView.VASTVideoViewListener listener, final BridgeContext ctx) {
        return droidbridge.new VastVideoListenerWrapper(listener, ctx);
    }
    /**
     * Returns the wrapper as XIncentivizedEventListener, so the result can go straight to
     * setIncentivizedListener without a cast.
     */
    public static XIncentivizedEventListener newIncentivizedListenerWrapper(final MMSDKBridge droidbridge, final XIncentivizedEventListener listener, final BridgeContext ctx) {
        return droidbridge.new IncentivizedListenerWrapper(listener, ctx);
    }


    //listener typed wrapper classes

    public class IncentivizedListenerWrapper implements XIncentivizedEventListener, Supplier {
        /**
         * Public and non-final, so the wrapped listener can be replaced after construction, and
         * get2 then returns the new one.
         */
        public XIncentivizedEventListener listener;
        /**
         * Keeps only the listener. The BridgeContext argument is accepted but not stored.
         */
        public IncentivizedListenerWrapper(XIncentivizedEventListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        /**
         * Returns the wrapped listener rather than this wrapper, so code that holds the wrapper
         * can reach the original object.
         */
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Same shape as IncentivizedListenerWrapper: one public listener field, a constructor that
     * keeps only that listener, and get2 returning it. The remaining wrapper classes follow this
     * pattern for their own listener types.
     */
    public class InlineListenerWrapper implements InlineAd.InlineListener, Supplier {
        public InlineAd.InlineListener listener;
        public InlineListenerWrapper(InlineAd.InlineListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Built by newInterstitialListenerWrapper. Because it implements InterstitialListener, it can
     * be passed to setInterstitialListener.
     */
    public class InterstitialListenerWrapper implements InterstitialAd.InterstitialListener, Supplier {
        public InterstitialAd.InterstitialListener listener;
        public InterstitialListenerWrapper(InterstitialAd.InterstitialListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Adapter-level counterpart of InlineListenerWrapper, built by
     * newInlineAdapterListenerWrapper.
     */
    public class InlineAdapterListenerWrapper implements InlineAdapter.InlineAdapterListener, Supplier {
        public InlineAdapter.InlineAdapterListener listener;
        public InlineAdapterListenerWrapper(InlineAdapter.InlineAdapterListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Adapter-level counterpart of InterstitialListenerWrapper, built by
     * newInterstitialAdapterListenerWrapper.
     */
    public class InterstitialAdapterListenerWrapper implements InterstitialAdapter.InterstitialAdapterListener, Supplier {
        public InterstitialAdapter.InterstitialAdapterListener listener;
        public InterstitialAdapterListenerWrapper(InterstitialAdapter.InterstitialAdapterListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Holds a BidRequestListener and is created through the bid-request factory handler.
     */
    public class BidRequestListenerWrapper implements BidRequestListener, Supplier {
        public BidRequestListener listener;
        public BidRequestListenerWrapper(BidRequestListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Holds an MMWebView listener and is created through newMMWebViewListenerWrapper.
     */
    public class MMWebViewListenerWrapper implements MMWebView.MMWebViewListener, Supplier {
        public MMWebView.MMWebViewListener listener;
        public MMWebViewListenerWrapper(MMWebView.MMWebViewListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Holds a VPAID video view listener and is created through newVpaidListenerWrapper.
     */
    public class VpaidListenerWrapper implements VPAIDWebView.VPAIDVideoViewListener, Supplier {
        public VPAIDWebView.VPAIDVideoViewListener listener;
        public VpaidListenerWrapper(VPAIDWebView.VPAIDVideoViewListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
    /**
     * Holds a VAST video view listener and is created through newVastVideoListenerWrapper. Like
     * every wrapper, get2 returns the listener it holds.
     */
    public class VastVideoListenerWrapper implements VASTVideoView.VASTVideoViewListener, Supplier {
        public VASTVideoView.VASTVideoViewListener listener;
        public VastVideoListenerWrapper(VASTVideoView.VASTVideoViewListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }
        @Override
        public final Object get2() { return listener; }
    }
}
