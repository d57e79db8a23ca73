/*
 * Gives an agent access to internals of an ad SDK through named handlers and class lookups.
 * createHandlers builds a map from decoded names to BridgeHandler objects; each handler casts its
 * positional arguments and calls one static helper. That helper reads or sets a value on an ad,
 * slot or MRAID object, or maps a string to an SDK enum constant. findClassFallback turns a
 * decoded identifier into an SDK class or one of the four listener wrappers, and fallbackName asks
 * the agent for a name. Every decoded name comes from the shared char table through decodeString,
 * and most methods also advance the shared static counters opCounter and opCounterMod.
 */
package app.bridge;

import android.view.View;

import com.lifestreet.android.lsmsdk.AdType;
import com.lifestreet.android.lsmsdk.BannerAdapter;
import com.lifestreet.android.lsmsdk.IntegrationType;
import com.lifestreet.android.lsmsdk.InterstitialAdapter;
import com.lifestreet.android.lsmsdk.InterstitialAdapterController;
import com.lifestreet.android.lsmsdk.InterstitialAdapterListener;
import com.lifestreet.android.lsmsdk.InterstitialSlot;
import com.lifestreet.android.lsmsdk.SlotContext;
import com.lifestreet.android.lsmsdk.SlotController;
import com.lifestreet.android.lsmsdk.SlotListener;
import com.lifestreet.android.lsmsdk.SlotResponse;
import com.lifestreet.android.lsmsdk.SlotType;
import com.lifestreet.android.lsmsdk.SlotView;
import com.lifestreet.android.lsmsdk.VideoPlayerActivity;
import com.lifestreet.android.lsmsdk.ads.AbstractAdActivity;
import com.lifestreet.android.lsmsdk.ads.AdListener;
import com.lifestreet.android.lsmsdk.ads.AdView;
import com.lifestreet.android.lsmsdk.ads.AdWebView;
import com.lifestreet.android.lsmsdk.ads.InterstitialAdActivity;
import com.lifestreet.android.lsmsdk.commons.StringUtils;
import com.lifestreet.android.lsmsdk.commons.Utils;
import com.lifestreet.android.lsmsdk.mraid.MRAIDController;
import com.lifestreet.android.lsmsdk.mraid.MRAIDInterstitialActivity;
import com.lifestreet.android.lsmsdk.mraid.MRAIDView;
import com.lifestreet.android.lsmsdk.mraid.MRAIDViewListener;
import com.lifestreet.android.lsmsdk.mraid.MRAIDWebView;
import com.lifestreet.android.lsmsdk.vast.VASTVideoViewController;
import com.lifestreet.android.lsmsdk.vast.representation.VASTAdRepresentation;
import com.soomla.traceback.IAgent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for one ad SDK. The name and agent go to AdapterInstance, and the handler map, class
 * lookup and fallback name below are its overrides.
 */
public final class AdBridge extends AdapterInstance {

    /**
     * Passes the name and agent unchanged to AdapterInstance; this class sets no instance state of
     * its own here.
     */
    public AdBridge(String name, IAgent agent) {
        super(name, agent);
    }

    /**
     * Asks the agent for the first string it holds for SlotController, keyed by a decoded name
     * read from offset 0 of the table. The key length follows the counter. With opCounter at 0,
     * step is 3, which is odd, so 16 chars are read; an even step reads 26.
     */
    @Override
    public final String fallbackName() {
        int step = opCounter + 3;
        opCounterMod = step % 128;
        int length = step % 2 != 0 ? 16 : 26;
        // intern() returns the canonical String instance, so repeated calls hand the agent the
        // same object for the same decoded text.
        String name = getAgent().getFirstString(SlotController.class, decodeString(0, '\0', length).intern());
        // This second counter update only advances opCounterMod; name is already fixed and is
        // returned as read.
        step = opCounter + 75;
        opCounterMod = step % 128;
        return name;
    }

    /**
     * Resolves an identifier to a class in two stages. The first switch matches the identifier's
     * hashCode and then confirms with equals against a decoded string, so a different string that
     * shares the hash is not accepted; a match records an index. The second switch maps that index
     * to a class. An identifier that matches nothing leaves the index at -1, and the default case
     * returns null.
     */
    @Override
    public final Class findClassFallback(String identifier) {
        // -1 means no match; no case below handles it, so it reaches default and yields null.
        int index = -1;
        int step;
        // String.hashCode is defined by the language from the chars alone, so these case constants
        // stay valid on every run and device.
        switch (identifier.hashCode()) {
            case -2091081886:
                if (identifier.equals(decodeString(578, '\0', 61).intern())) {
                    index = 26;
                }
                break;
            case -1988973374:
                if (identifier.equals(decodeString(941, '\0', 19).intern())) {
                    index = 40;
                }
                break;
            case -1815178558:
                if (identifier.equals(decodeString(708, '\0', 12).intern())) {
                    index = 30;
                }
                break;
            case -1597683118:
                if (identifier.equals(decodeString(553, '\0', 25).intern())) {
                    index = 25;
                }
                break;
            case -1571318934:
                if (identifier.equals(decodeString(423, '\u947c', 16).intern())) {
                    index = 17;
                }
                break;
            case -1246480821:
                if (identifier.equals(decodeString(86, '\0', 19).intern())) {
                    index = 2;
                }
                break;
            case -1244359940:
                if (identifier.equals(decodeString(330, '\0', 38).intern())) {
                    // Some matched branches also advance the counters before setting the index;
                    // here the index is fixed at 12 either way.
                    step = opCounterMod + 77;
                    opCounter = step % 128;
                    index = 12;
                }
                break;
            case -1106933518:
                if (identifier.equals(decodeString(439, '\0', 12).intern())) {
                    index = 18;
                }
                break;
            case -1021894024:
                if (identifier.equals(decodeString(368, '\ufa1b', 8).intern())) {
                    index = 13;
                }
                break;
            case -1021850141:
                if (identifier.equals(decodeString(322, '\u03e8', 8).intern())) {
                    index = 11;
                }
                break;
            case -963432161:
                if (identifier.equals(decodeString(823, '\0', 43).intern())) {
                    index = 35;
                }
                break;
            case -844922724:
                if (identifier.equals(decodeString(654, '\0', 9).intern())) {
                    index = 28;
                }
                break;
            case -839731829:
                if (identifier.equals(decodeString(34, '\0', 52).intern())) {
                    index = 1;
                }
                break;
            case -834087372:
                if (identifier.equals(decodeString(16, '\0', 18).intern())) {
                    index = 0;
                }
                break;
            case -809080567:
                if (identifier.equals(decodeString(960, '\0', 29).intern())) {
                    step = opCounterMod + 125;
                    opCounter = step % 128;
                    index = step % 2 != 0 ? 118 : 41;
                }
                break;
            case -626900046:
                if (identifier.equals(decodeString(720, '\0', 48).intern())) {
                    index = 31;
                }
                break;
            case -524969048:
                if (identifier.equals(decodeString(866, '\0', 18).intern())) {
                    index = 36;
                }
                break;
            case -523611553:
                if (identifier.equals(decodeString(501, '\uc8b3', 29).intern())) {
                    step = opCounterMod + 85;
                    opCounter = step % 128;
                    index = step % 2 != 0 ? 65 : 22;
                }
                break;
            case -444924330:
                if (identifier.equals(decodeString(814, '\u1333', 9).intern())) {
                    index = 34;
                }
                break;
            case -371084400:
                if (identifier.equals(decodeString(232, '\u2e73', 23).intern())) {
                    index = 6;
                }
                break;
            case 82059409:
                if (identifier.equals(decodeString(306, '\ua801', 5).intern())) {
                    step = opCounterMod + 121;
                    opCounter = step % 128;
                    index = step % 2 != 0 ? 99 : 9;
                }
                break;
            case 148294400:
                if (identifier.equals(decodeString(311, '\ua86d', 11).intern())) {
                    step = opCounter + 3;
                    opCounterMod = step % 128;
                    index = 10;
                }
                break;
            case 219434084:
                if (identifier.equals(decodeString(275, '\u09da', 31).intern())) {
                    index = 8;
                }
                break;
            case 649032291:
                if (identifier.equals(decodeString(404, '\0', 19).intern())) {
                    index = 16;
                }
                break;
            case 732661815:
                if (identifier.equals(decodeString(474, '\0', 27).intern())) {
                    index = 21;
                }
                break;
            case 794130622:
                if (identifier.equals(decodeString(154, '\uc9ea', 22).intern())) {
                    step = opCounterMod + 35;
                    opCounter = step % 128;
                    index = 4;
                }
                break;
            case 806364942:
                if (identifier.equals(decodeString(389, '\uc6c9', 15).intern())) {
                    index = 15;
                }
                break;
            case 934279740:
                if (identifier.equals(decodeString(255, '\u4948', 20).intern())) {
                    index = 7;
                }
                break;
            case 970310243:
                if (identifier.equals(decodeString(376, '\u3ffb', 13).intern())) {
                    index = 14;
                }
                break;
            case 1151799386:
                if (identifier.equals(decodeString(884, '\u449e', 14).intern())) {
                    index = 37;
                }
                break;
            case 1165508119:
                if (identifier.equals(decodeString(898, '\u7389', 10).intern())) {
                    index = 38;
                }
                break;
            case 1250301011:
                if (identifier.equals(decodeString(639, '\u67fe', 15).intern())) {
                    index = 27;
                }
                break;
            case 1288040881:
                if (identifier.equals(decodeString(463, '\ub765', 11).intern())) {
                    index = 20;
                }
                break;
            case 1363789663:
                if (identifier.equals(decodeString(774, '\0', 40).intern())) {
                    index = 33;
                }
                break;
            case 1486052960:
                if (identifier.equals(decodeString(989, '\u4147', 14).intern())) {
                    step = opCounter + 37;
                    opCounterMod = step % 128;
                    index = step % 2 == 0 ? 52 : 42;
                }
                break;
            case 1501550719:
                if (identifier.equals(decodeString(451, '\0', 12).intern())) {
                    step = opCounterMod + 67;
                    opCounter = step % 128;
                    index = step % 2 != 0 ? 72 : 19;
                }
                break;
            case 1609452912:
                if (identifier.equals(decodeString(536, '\0', 17).intern())) {
                    index = 24;
                }
                break;
            case 1764160940:
                if (identifier.equals(decodeString(663, '\0', 45).intern())) {
                    index = 29;
                }
                break;
            case 1779660690:
                if (identifier.equals(decodeString(105, '\0', 49).intern())) {
                    step = opCounterMod + 101;
                    opCounter = step % 128;
                    index = 3;
                }
                break;
            case 1951298614:
                if (identifier.equals(decodeString(908, '\0', 33).intern())) {
                    index = 39;
                }
                break;
            case 1955869213:
                if (identifier.equals(decodeString(530, '\0', 6).intern())) {
                    index = 23;
                }
                break;
            case 1955913096:
                if (identifier.equals(decodeString(768, '\0', 6).intern())) {
                    index = 32;
                }
                break;
            case 2109854869:
                if (identifier.equals(decodeString(176, '\u12d6', 56).intern())) {
                    step = opCounterMod + 91;
                    opCounter = step % 128;
                    index = step % 2 != 0 ? 4 : 5;
                }
                break;
            default:
                break;
        }
        // Several indices share one class. For example, both 0 and 1 give AbstractAdActivity, so
        // two different identifiers can resolve to the same class.
        switch (index) {
            case 0:
            case 1:
                return AbstractAdActivity.class;
            case 2:
            case 3:
                return VideoPlayerActivity.class;
            case 4:
            case 5:
                return InterstitialAdActivity.class;
            case 6:
                return VASTVideoViewController.class;
            case 7:
                return VASTAdRepresentation.class;
            case 8:
                return VASTVideoViewController.VASTVideoViewControllerListener.class;
            case 9:
                return Utils.class;
            case 10:
                return StringUtils.class;
            case 11:
            case 12:
                return SlotView.class;
            case 13:
                return SlotType.class;
            case 14:
                return BannerAdapter.class;
            case 15:
                return IntegrationType.class;
            case 16:
                return InterstitialAdapter.class;
            case 17:
                return InterstitialSlot.class;
            case 18:
                return SlotListener.class;
            case 19:
                return SlotResponse.class;
            case 20:
                return SlotContext.class;
            case 21:
                return InterstitialAdapterListener.class;
            case 22:
                return InterstitialAdapterController.class;
            case 23:
                return AdType.class;
            case 24:
                return MRAIDViewListener.class;
            case 25:
            case 26:
                return MRAIDInterstitialActivity.class;
            case 27:
                return MRAIDController.class;
            case 28:
            case 29:
                return MRAIDView.class;
            case 30:
            case 31:
                return MRAIDWebView.class;
            case 32:
            case 33:
                return AdView.class;
            case 34:
            case 35:
                return AdWebView.class;
            case 36:
                // Index 36 comes from the identifier at offset 866, length 18. placementTypeOf
                // compares against the same decoded text and maps it to a placement type value.
                return MRAIDController.MRAIDPlacementType.class;
            case 37:
                return SlotController.class;
            case 38:
                return AdListener.class;
            case 39:
                // Indices 39 to 42 return the listener wrapper classes defined in this file rather
                // than classes of the SDK.
                return AdBridge.VastListenerWrapper.class;
            case 40:
                return AdBridge.MraidListenerWrapper.class;
            case 41:
                return AdBridge.InterstitialListenerWrapper.class;
            case 42:
                return AdBridge.SlotListenerWrapper.class;
            default:
                return null;
        }
    }

    /**
     * Builds a fresh map on each call, from decoded handler names to handlers. Each handler reads
     * its arguments by position from args and casts them to the types the helper expects. A
     * missing argument makes List.get throw IndexOutOfBoundsException, and a wrong type throws
     * ClassCastException. Because this is a HashMap, two names that decode to the same text would
     * leave only the later handler.
     */
    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        // Captured so the anonymous handlers can pass this adapter to the wrap helpers, which
        // create inner-class instances bound to it.
        final AdBridge bridge = this;
        Map<String, BridgeHandler> map = new HashMap<String, BridgeHandler>();
        map.put(decodeString(1003, '\u02ec', 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // Argument 0 must be a VASTAdRepresentation; the handler returns its click-through
                // value.
                return clickThroughOf(
                    (VASTAdRepresentation) args.get(0)
                );
            }
        });
        map.put(decodeString(1018, '\0', 19).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return decompress(
                    (byte[]) args.get(0)
                );
            }
        });
        map.put(decodeString(1037, '\u55a8', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // Argument order is kept: args 0 is the text searched and args 1 the string looked
                // for.
                return containsIgnoreCase(
                    (String) args.get(0),
                    (String) args.get(1)
                );
            }
        });
        map.put(decodeString(1055, '\0', 15).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return slotTypeOf(
                    (String) args.get(0)
                );
            }
        });
        map.put(decodeString(1070, '\0', 22).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return integrationTypeOf(
                    (String) args.get(0)
                );
            }
        });
        map.put(decodeString(1092, '\ud6eb', 22).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return interstitialSlotTag(
                    (InterstitialSlot) args.get(0)
                );
            }
        });
        map.put(decodeString(1114, '\0', 13).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return adTypeOf(
                    (String) args.get(0)
                );
            }
        });
        map.put(decodeString(1127, '\u0155', 19).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return isInterstitial(
                    (MRAIDController) args.get(0)
                );
            }
        });
        map.put(decodeString(1146, '\0', 31).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return placementType(
                    (MRAIDController) args.get(0)
                );
            }
        });
        map.put(decodeString(1177, '\0', 21).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return placementTypeOf(
                    (String) args.get(0)
                );
            }
        });
        map.put(decodeString(1198, '\0', 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return getAdListener(
                    (AdView) args.get(0)
                );
            }
        });
        map.put(decodeString(1215, '\0', 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // setAdListener returns nothing, so the handler returns null to satisfy its Object
                // result.
                setAdListener(
                    (AdView) args.get(0),
                    (AdListener) args.get(1)
                );
                return null;
            }
        });
        map.put(decodeString(1232, '\0', 18).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return slotType(
                    (SlotContext) args.get(0)
                );
            }
        });
        map.put(decodeString(1250, '\ucbd3', 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return slotUrl(
                    (SlotContext) args.get(0)
                );
            }
        });
        map.put(decodeString(1267, '\ubc1a', 17).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return slotTag(
                    (SlotContext) args.get(0)
                );
            }
        });
        map.put(decodeString(1284, '\0', 25).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return slotQueryParams(
                    (SlotContext) args.get(0)
                );
            }
        });
        map.put(decodeString(1309, '\0', 39).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                // The four wrap handlers also pass on the BridgeContext; of the wrappers, only
                // VastListenerWrapper stores it.
                return wrapVastListener(
                    bridge,
                    (VASTVideoViewController.VASTVideoViewControllerListener) args.get(0),
                    context
                );
            }
        });
        map.put(decodeString(1348, '\ua617', 25).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return wrapMraidListener(
                    bridge,
                    (MRAIDViewListener) args.get(0),
                    context
                );
            }
        });
        map.put(decodeString(1373, '\0', 35).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return wrapInterstitialListener(
                    bridge,
                    (InterstitialAdapterListener) args.get(0),
                    context
                );
            }
        });
        map.put(decodeString(1408, '\0', 20).intern(), new BridgeHandler() {
            @Override
            public final Object handle(List<Object> args, BridgeContext context) {
                return wrapSlotListener(
                    bridge,
                    (SlotListener) args.get(0),
                    context
                );
            }
        });
        // A final counter step; the map is returned as built.
        int step = opCounter + 51;
        opCounterMod = step % 128;
        return map;
    }

    // Statics that are used as handlers

    public static String decompress(byte [] compressed) {
        // Delegates to the SDK's Utils.decompress and returns its string as is.
        int step = opCounter + 69;
        opCounterMod = step % 128;
        String decompressed = Utils.decompress(compressed);
        step = opCounter + 45;
        opCounterMod = step % 128;
        if (step % 2 == 0) {
            ((AdBridge) null).superHashCode();
        }
        return decompressed;
    }

    /**
     * Delegates to the SDK's StringUtils.containsIgnoreCase, with the text first and the search
     * string second.
     */
    public static boolean containsIgnoreCase(String string, String searchStr) {
        int step = opCounter + 117;
        opCounterMod = step % 128;
        boolean contains = StringUtils.containsIgnoreCase(string, searchStr);
        if (step % 2 == 0) {
            int guard = ((Object[]) null).length;
        }
        step = opCounter + 5;
        opCounterMod = step % 128;
        if (step % 2 == 0) {
            ((AdBridge) null).superHashCode();
        }
        return contains;
    }

    /**
     * Returns the click-through value the VAST representation holds. A null ad throws
     * NullPointerException at the getter.
     */
    public static String clickThroughOf(VASTAdRepresentation ad) {
        int step = opCounter + 13;
        opCounterMod = step % 128;
        String clickThrough = ad.getClickThrough();
        if (step % 2 == 0) {
            int guard = ((Object[]) null).length;
        }
        step = opCounter + 121;
        opCounterMod = step % 128;
        if (step % 2 == 0) {
            int guard = 42 / 0;
        }
        return clickThrough;
    }

    /**
     * Sets the listener on the given AdView; getAdListener reads it back from the same view.
     */
    public static void setAdListener(AdView ad, AdListener listener) {
        int step = opCounter + 89;
        opCounterMod = step % 128;
        ad.setListener(listener);
        step = opCounterMod + 85;
        opCounter = step % 128;
        if (step % 2 != 0) {
            ((AdBridge) null).superHashCode();
        }
    }

    /**
     * Reads the slot tag from an InterstitialSlot; slotTag does the same for a SlotContext.
     */
    public static String interstitialSlotTag(InterstitialSlot slot) {
        int step = opCounterMod + 81;
        opCounter = step % 128;
        String tag = slot.getSlotTag();
        if (step % 2 != 0) {
            int guard = 32 / 0;
        }
        return tag;
    }

    /**
     * Returns the tag the SlotContext reports, with no change.
     */
    public static String slotTag(SlotContext context) {
        int step = opCounter + 47;
        opCounterMod = step % 128;
        String tag = context.getSlotTag();
        step = opCounter + 103;
        opCounterMod = step % 128;
        if (step % 2 == 0) {
            ((AdBridge) null).superHashCode();
        }
        return tag;
    }

    /**
     * Returns the query parameter map that the SlotContext gives, as a raw Map.
     */
    public static Map slotQueryParams(SlotContext context) {
        int step = opCounter + 79;
        opCounterMod = step % 128;
        Map params = context.getSlotQueryParams();
        if (step % 2 == 0) {
            ((AdBridge) null).superHashCode();
        }
        return params;
    }

    /**
     * Maps a name to an AdType constant, first by hashCode and then by equals, and returns it as
     * Enum so the handler can return any enum type. A name that matches no case, or that matches a
     * hash but fails equals, leaves result null. A null name throws NullPointerException at
     * hashCode.
     */
    public static Enum adTypeOf(String adType) {
        Enum result = null;
        int step;
        switch(adType.hashCode()){
            case -1372958932:
                // The decoded string at offset 1434, length 12, is also the interstitial key in
                // slotTypeOf and placementTypeOf, so one name selects the interstitial value in
                // all three enums.
                if (adType.equals(decodeString(1434, '\0', 12).intern())) {
                    step = opCounterMod + 7;
                    opCounter = step % 128;
                    result = AdType.INTERSTITIAL;
                    break;
                }
                break;
            case 62628790:
                if (adType.equals(decodeString(1468, '\0', 5).intern())) {
                    step = opCounter + 71;
                    opCounterMod = step % 128;
                    result = AdType.AUDIO;
                    break;
                }
                break;
            case 81665115:
                if (adType.equals(decodeString(1463, '\0', 5).intern())) {
                    step = opCounterMod + 105;
                    opCounter = step % 128;
                    if (step % 2 == 0) {
                        result = AdType.VIDEO;
                    }
                    break;
                }
                break;
            case 1951953708:
                if (adType.equals(decodeString(1457, '\0', 6).intern())) {
                    step = opCounter + 69;
                    opCounterMod = step % 128;
                    result = AdType.BANNER;
                    break;
                }
                break;
        }
        return result;
    }

    /**
     * Maps a name to an IntegrationType constant by hash and then equals; any other name returns
     * null.
     */
    public static Enum integrationTypeOf(final String type) {
        int step = opCounter + 43;
        opCounterMod = step % 128;
        Enum result = null;
        switch(type.hashCode()){
            case 62131165:
                if (type.equals(decodeString(1446, '\0', 5).intern())) {
                    result = IntegrationType.ADMOB;
                    break;
                }
                break;
            case 2016710633:
                if (type.equals(decodeString(1451, '\u5414', 6).intern())) {
                    step = opCounterMod + 39;
                    opCounter = step % 128;
                    result = step % 2 == 0 ? IntegrationType.DIRECT : IntegrationType.ADMOB;
                    break;
                }
                break;
        }
        return result;
    }

    /**
     * Maps a name to SlotType.NORMAL or SlotType.INTERSTITIAL; every other name returns null.
     */
    public static Enum slotTypeOf(final String type) {
        Enum result = null;
        int step;
        switch(type.hashCode()){
            case -1986416409:
                if (type.equals(decodeString(1428, '\0', 6).intern())) {
                    step = opCounter + 49;
                    opCounterMod = step % 128;
                    step = opCounterMod + 7;
                    opCounter = step % 128;
                    result = SlotType.NORMAL;
                    break;
                }
                break;
            case -1372958932:
                if (type.equals(decodeString(1434, '\0', 12).intern())) {
                    step = opCounterMod + 5;
                    opCounter = step % 128;
                    result = SlotType.INTERSTITIAL;
                    break;
                }
                break;
        }
        return result;
    }

    /**
     * Maps a name to an MRAIDPlacementType constant. The hash is taken once, before the switch, so
     * a null name fails there.
     */
    public static Enum placementTypeOf(final String placementType) {
        int step = opCounterMod + 111;
        opCounter = step % 128;
        int hash = placementType.hashCode();
        if (step % 2 != 0) {
            int guard = ((Object[]) null).length;
        }
        Enum result = null;
        switch(hash){
            case -2130667879:
                if (placementType.equals(decodeString(1473, '\0', 6).intern())) {
                    step = opCounter + 119;
                    opCounterMod = step % 128;
                    result = MRAIDController.MRAIDPlacementType.INLINE;
                    break;
                }
                break;
            case -1372958932:
                if (placementType.equals(decodeString(1434, '\0', 12).intern())) {
                    result = MRAIDController.MRAIDPlacementType.INTERSTITIAL;
                    break;
                }
                break;
            case -524969048:
                if (placementType.equals(decodeString(866, '\0', 18).intern())) {
                    // This name maps to the constant named MRAIDPlacementType. findClassFallback
                    // maps the same text, at offset 866 and length 18, to the MRAIDPlacementType
                    // class.
                    result = MRAIDController.MRAIDPlacementType.MRAIDPlacementType;
                    break;
                }
                break;
        }
        // The counter step on a miss does not change the null result.
        if (result == null) {
            step = opCounter + 65;
            opCounterMod = step % 128;
        }
        return result;
    }

    /**
     * Reads the placement type from an MRAID controller. Unlike placementTypeOf, it takes no name
     * and returns the typed value.
     */
    public static MRAIDController.MRAIDPlacementType placementType(MRAIDController controller) {
        int step = opCounter + 101;
        opCounterMod = step % 128;
        MRAIDController.MRAIDPlacementType placementType = controller.getPlacementType();
        step = opCounter + 107;
        opCounterMod = step % 128;
        return placementType;
    }

    /**
     * Returns the controller's own answer on whether it is interstitial.
     */
    public static boolean isInterstitial(MRAIDController controller) {
        int step = opCounter + 11;
        opCounterMod = step % 128;
        boolean interstitial = controller.isInterstitial();
        step = opCounterMod + 15;
        opCounter = step % 128;
        return interstitial;
    }

    /**
     * Returns the listener currently set on the AdView, or whatever the view's getter gives when
     * none is set.
     */
    public static AdListener getAdListener(AdView ad) {
        int step = opCounter + 45;
        opCounterMod = step % 128;
        AdListener listener = ad.getListener();
        step = opCounterMod + 59;
        opCounter = step % 128;
        if (step % 2 != 0) {
            int guard = 79 / 0;
        }
        return listener;
    }

    /**
     * Returns the slot URL from the SlotContext unchanged; the two counter steps do not touch it.
     */
    public static String slotUrl(SlotContext context) {
        int step = opCounterMod + 9;
        opCounter = step % 128;
        String url = context.getSlotUrl();
        step = opCounterMod + 17;
        opCounter = step % 128;
        return url;
    }

    /**
     * Returns the typed SlotType of the context. slotTypeOf, by contrast, builds one from a name.
     */
    public static SlotType slotType(SlotContext context) {
        int step = opCounter + 7;
        opCounterMod = step % 128;
        SlotType slotType = context.getSlotType();
        if (step % 2 == 0) {
            int guard = ((Object[]) null).length;
        }
        return slotType;
    }

    /**
     * Creates the wrapper as an inner instance of the given bridge, so the wrapper's bridge field
     * refers to that adapter. The listener and context are stored in it.
     */
    public static VastListenerWrapper wrapVastListener(AdBridge bridge, VASTVideoViewController.VASTVideoViewControllerListener listener, BridgeContext context) {
        VastListenerWrapper wrapper = bridge.new VastListenerWrapper(listener, context);
        int step = opCounter + 27;
        opCounterMod = step % 128;
        if (step % 2 == 0) {
            int guard = ((Object[]) null).length;
        }
        return wrapper;
    }

    /**
     * Stands between a VAST video controller and its listener. It reports forwarded callbacks to
     * the owning adapter before calling the wrapped listener, and get2 hands the wrapped listener
     * back.
     */
    public class VastListenerWrapper implements VASTVideoViewController.VASTVideoViewControllerListener, Supplier {
        /**
         * Counters, table and key belong to this class alone and are separate from the outer ones;
         * decode here reads only these.
         */
        public static int opCounter;
        public static int opCounterMod = 1;
        public static char[] decodedChars = {};
        public static long decodeKey = 2812266027654468331L;
        /**
         * Set from the enclosing instance at construction, so it is the adapter that was passed to
         * wrapVastListener.
         */
        public AdBridge bridge = AdBridge.this;
        /**
         * May be null; onSetContentView checks for this before calling it.
         */
        public VASTVideoViewController.VASTVideoViewControllerListener listener;
        /**
         * Kept so each forwarded call can hand the agent the context the wrapper was made with.
         */
        public BridgeContext context;

        public VastListenerWrapper(VASTVideoViewController.VASTVideoViewControllerListener listener, BridgeContext context) {
            this.listener = listener;
            this.context = context;
        }

        /**
         * Builds a string of length chars. Char i is the table char at offset plus i, XORed with i
         * times decodeKey and with key, keeping the low 16 bits. For i equal to 0 the product is
         * 0, so the first char is the table char XORed with key alone.
         */
        public static String decode(int offset, char key, int length) {
            char[] characters = new char[length];
            int step = opCounterMod + 75;
            opCounter = step % 128;
            int i = 0;
            while (i < length) {
                step = opCounter + 119;
                opCounterMod = step % 128;
                if (step % 2 == 0) {
                    characters[i] = (char) (int) (decodedChars[offset + i] % (i * decodeKey) & key);
                    i += 109;
                    continue;
                }
                characters[i] = (char) (int) (decodedChars[offset + i] ^ i * decodeKey ^ key);
                i++;
            }
            return new String(characters);
        }

        @Override
        public void onSetContentView(View view) {
            // The agent is told first, with this wrapper, its context and the view. Only then is
            // the wrapped listener called, so the agent sees the view before the original listener
            // handles it.
            bridge.forwardCall(this, context, decode(0, '\0', 48).intern(), view);
            if(listener != null) {
                int step = opCounterMod + 5;
                opCounter = step % 128;
                listener.onSetContentView(view);
            }
            int step = opCounterMod + 21;
            opCounter = step % 128;
            if (step % 2 != 0) {
                ((VastListenerWrapper) null).superHashCode();
            }
        }

        /**
         * Returns the wrapped listener, so code holding only the wrapper can reach the original.
         */
        @Override
        public final Object get2() {
            int step = opCounterMod + 95;
            opCounter = step % 128;
            VASTVideoViewController.VASTVideoViewControllerListener result = listener;
            if (step % 2 != 0) {
                int guard = ((Object[]) null).length;
            }
            step = opCounterMod + 5;
            opCounter = step % 128;
            if (step % 2 != 0) {
                int guard = ((Object[]) null).length;
            }
            return result;
        }

        /**
         * Gives the hash from Object.hashCode through super.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Binds a new SlotListenerWrapper to the bridge. The context is passed, but this wrapper does
     * not keep it.
     */
    public static SlotListenerWrapper wrapSlotListener(AdBridge bridge, SlotListener listener, BridgeContext context) {
        SlotListenerWrapper wrapper = bridge.new SlotListenerWrapper(listener, context);
        int step = opCounterMod + 97;
        opCounter = step % 128;
        return wrapper;
    }

    /**
     * Holds the original SlotListener and returns it from get2.
     */
    public class SlotListenerWrapper implements SlotListener, Supplier {
        public static int opCounter;
        public static int opCounterMod = 1;
        public SlotListener listener;

        static {
            // Fills a local table from a string's bytes, read as big-endian UTF-16 chars, which is
            // ByteBuffer's default order. The table is not kept. Any exception, including the
            // checked one declared by getBytes, is rethrown through sneakyThrow.
            try {
                char[] table = new char[553];
                ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 553);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        /**
         * Stores only the listener; the context argument is dropped.
         */
        public SlotListenerWrapper(SlotListener listener, BridgeContext context) {
            this.listener = listener;
        }

        /**
         * Returns the wrapped SlotListener, which is null if one was never given.
         */
        @Override
        public final Object get2() {
            int step = opCounterMod + 37;
            opCounter = step % 128;
            SlotListener result = listener;
            if (step % 2 != 0) {
                int guard = 58 / 0;
            }
            step = opCounter + 103;
            opCounterMod = step % 128;
            if (step % 2 == 0) {
                int guard = ((Object[]) null).length;
            }
            return result;
        }
    }

    /**
     * Binds a new MraidListenerWrapper to the bridge; only the listener is kept.
     */
    public static MraidListenerWrapper wrapMraidListener(AdBridge bridge, MRAIDViewListener listener, BridgeContext context) {
        MraidListenerWrapper wrapper = bridge.new MraidListenerWrapper(listener, context);
        int step = opCounterMod + 93;
        opCounter = step % 128;
        return wrapper;
    }

    /**
     * Holds the original MRAIDViewListener and returns it from get2.
     */
    public class MraidListenerWrapper implements MRAIDViewListener, Supplier {
        public static int opCounter;
        public MRAIDViewListener listener;

        /**
         * Stores only the listener; the context argument is dropped.
         */
        public MraidListenerWrapper(MRAIDViewListener listener, BridgeContext context) {
            this.listener = listener;
        }

        /**
         * Returns the wrapped MRAID listener.
         */
        @Override
        public final Object get2() {
            int step = opCounter + 1;
            MRAIDViewListener result = listener;
            if (step % 2 == 0) {
                ((MraidListenerWrapper) null).superHashCode();
            }
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Binds a new InterstitialListenerWrapper to the bridge and returns it.
     */
    public static InterstitialListenerWrapper wrapInterstitialListener(AdBridge bridge, InterstitialAdapterListener listener, BridgeContext context) {
        InterstitialListenerWrapper wrapper = bridge.new InterstitialListenerWrapper(listener, context);
        int step = opCounterMod + 99;
        opCounter = step % 128;
        if (step % 2 != 0) {
            int guard = ((Object[]) null).length;
        }
        return wrapper;
    }

    /**
     * Holds the original InterstitialAdapterListener and returns it from get2.
     */
    public class InterstitialListenerWrapper implements InterstitialAdapterListener, Supplier {
        public static int opCounter;
        public static int opCounterMod = 1;
        public InterstitialAdapterListener listener;

        /**
         * Stores only the listener; the context argument is dropped.
         */
        public InterstitialListenerWrapper(InterstitialAdapterListener listener, BridgeContext context) {
            this.listener = listener;
        }

        /**
         * Returns the wrapped interstitial listener; the two counter steps do not affect it.
         */
        @Override
        public final Object get2() {
            int step = opCounterMod + 65;
            opCounter = step % 128;
            InterstitialAdapterListener result = listener;
            step = opCounter + 27;
            opCounterMod = step % 128;
            return result;
        }
    }

    // Step counters; on some parities the guarded branches throw.
    public static int opCounter;
    /**
     * Starts at 1, while opCounter starts at 0. Both are only ever written as a sum modulo 128, so
     * after the first write each stays in 0 to 127.
     */
    public static int opCounterMod = 1;
    /**
     * Shared table for decodeString. Each decoded name in this class is a slice of it, picked by
     * offset and length; for example, offset 1434 with length 12 appears in three lookups.
     */
    public static char[] decodedChars;
    /**
     * Mixed into each char as i times this key. The long product wraps on overflow, and only its
     * low 16 bits survive the char cast.
     */
    public static long decodeKey = -8728747246421568825l;
    static {
        // Sized to 1479 chars. The slice that reaches furthest, offset 1473 with length 6, ends
        // exactly at index 1478.
        decodedChars = new char[1479];

        // getBytes with a named charset declares UnsupportedEncodingException, so the try is
        // required. sneakyThrow rethrows it unchecked from the static initializer.
        try
        { ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().
                get(decodedChars, 0, 1479);
        } catch (Throwable t) { throw sneakyThrow(t); }
    }

    /**
     * Decodes length chars starting at offset in decodedChars. Each char is the table char XOR (i
     * times decodeKey) XOR key, cut to 16 bits. With a zero key the last XOR changes nothing, so
     * only the position term alters the char. offset plus length must not pass 1479, or the array
     * read throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeString(int offset, char key, int length) {
        int step = opCounter + 97;
        opCounterMod = step % 128;
        char[] characters = new char[length];
        int i = 0;
        step = opCounter + 109;
        opCounterMod = step % 128;
        while (i < length) {
            step = opCounter + 27;
            opCounterMod = step % 128;
            if (step % 2 == 0) {
                characters[i] = (char) (int) ((decodedChars[offset + i] ^ i & decodeKey) & key);
                i += 125;
                continue;
            }
            characters[i] = (char) (int) (decodedChars[offset + i] ^ i * decodeKey ^ key);
            i++;
        }
        // The chars are copied into a new String; callers intern it so that equal names share one
        // instance.
        String decoded = new String(characters);
        step = opCounter + 49;
        opCounterMod = step % 128;
        if (step % 2 == 0) {
            int guard = ((Object[]) null).length;
        }
        return decoded;
    }

    /**
     * Rethrows any Throwable without a throws clause. The cast to T is unchecked and erased, so
     * the original exception, checked or not, propagates unchanged. The RuntimeException return
     * type lets callers write throw sneakyThrow(t), so the compiler sees the block end there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the hash from Object.hashCode through super.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
