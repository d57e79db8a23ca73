package app.bridge;

import com.soomla.traceback.IAgent;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.FlexViewAdActivity;
import com.vungle.publisher.MraidFullScreenAdActivity;
import com.vungle.publisher.VideoFullScreenAdActivity;
import com.vungle.publisher.VunglePub;
import com.vungle.warren.AdActivity;
import com.vungle.warren.AdvertisementPresentationFactory;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;
import com.vungle.warren.model.Advertisement;
import com.vungle.warren.model.Placement;
import com.vungle.warren.model.Report;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.presenter.AdvertisementPresenter;
import com.vungle.warren.presenter.WebAdPresenter;
import com.vungle.warren.ui.VungleActivity;
import com.vungle.warren.ui.VungleWebViewActivity;
import com.vungle.warren.ui.contract.AdContract;
import com.vungle.warren.ui.contract.LocalAdContract;
import com.vungle.warren.ui.contract.WebAdContract;
import com.vungle.warren.ui.presenter.LocalAdPresenter;
import com.vungle.warren.ui.presenter.MRAIDAdPresenter;
import com.vungle.warren.ui.view.LocalAdView;
import com.vungle.warren.ui.view.MRAIDAdView;
import com.vungle.warren.ui.view.VungleWebClient;
import com.vungle.warren.ui.view.WebViewAPI;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Variant of the base adapter handle that resolves to the Vungle ad SDK at runtime.
 * Each subclass maps lookup keys to the classes and bridge handlers of one SDK flavour.
 */
public abstract class VungleAdapters extends AdapterInstance {

    public static long textKey = -4064696070970185210L;

    public String cachedName;

    public VungleAdapters(String name, IAgent agent) {
        super(name, agent);
    }

    public static String decodeText(String data) {
        char[] chars = data != null ? data.toCharArray() : null;
        char[] decoded = CharDecoder.decode(textKey, chars);
        // The first four chars are the seed for the rest and are not part of the result
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * textKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    @Override
    public final String resolveName() {
        if (cachedName == null) {
            cachedName = lookupName();
            setName(cachedName);
        }
        return cachedName;
    }

    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        return buildHandlers();
    }

    @Override
    public final String fallbackName() {
        String resolved = resolveName();
        if (resolved != null) {
            return resolved.split(decodeText("").intern())[1];
        }
        return null;
    }

    public abstract Map<String, BridgeHandler> buildHandlers();

    public abstract String lookupName();

    public static final class VunglePubBridge extends VungleAdapters {

        public static char[] publisherChars = {};
        public static long publisherKey = -8362731077793709901L;

        public VunglePubBridge(String name, IAgent agent) {
            super(name, agent);
        }

        @Override public final String lookupName() {
            VungleAdapters _self = this;
            try {
                Field _f = _self.getAgent().getFirstFieldOfType(VunglePub.class, String.class);
                return (String) _f.get(null);
            } catch (Throwable t) {
                return null;
            }
        }

        @Override public final Map<String, BridgeHandler> buildHandlers() {
            VunglePubBridge _self = this;
            Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
            handlers.put(decodeChars(0, '\0', 20).intern(),
                new BridgeHandler() {
                    @Override public final Object handle(List<Object> args, BridgeContext context) {
                        return getVunglePub();
                    }
                });
            handlers.put(decodeChars(20, '\0', 16).intern(),
                new BridgeHandler() {
                    @Override public final Object handle(List<Object> args, BridgeContext context) {
                        addListener((VunglePub) args.get(0), (VunglePubListenerWrapper) args.get(1));
                        return null;
                    }
                });
            handlers.put(decodeChars(36, '\0', 21).intern(),
                new BridgeHandler() {
                    @Override public final Object handle(List<Object> args, BridgeContext context) {
                        return wrapListener(_self, (EventListener) args.get(0), context);
                    }
                });
            return handlers;
        }

        @Override public final Class findClassFallback(String name) {
            switch (name.hashCode()) {
                case -1586594172: if (name.equals(decodeChars(73, '\u83b2', 25).intern())) return MraidFullScreenAdActivity.class; break;
                case -1179092756: if (name.equals(decodeChars(64, '\0', 9).intern())) return VunglePub.class; break;
                case -1172071544: if (name.equals(decodeChars(144, '\0', 25).intern())) return VideoFullScreenAdActivity.class; break;
                case -994784974: if (name.equals(decodeChars(233, '\u1b15', 39).intern())) return FlexViewAdActivity.class; break;
                case 236294478: if (name.equals(decodeChars(272, '\u62cd', 13).intern())) return EventListener.class; break;
                case 572770538: if (name.equals(decodeChars(57, '\ub2a9', 7).intern())) return compat.vungle.PublisherCompat.class; break;
                case 1555624034: if (name.equals(decodeChars(98, '\u5ae1', 46).intern())) return MraidFullScreenAdActivity.class; break;
                case 1797258576: if (name.equals(decodeChars(215, '\u913b', 18).intern())) return FlexViewAdActivity.class; break;
                case 1970146662: if (name.equals(decodeChars(169, '\u7dfb', 46).intern())) return VideoFullScreenAdActivity.class; break;
                default: break;
            }
            return null;
        }

        public static String decodeChars(int off, char key, int len) {
            char[] out = new char[len];
            for (int i = 0; i < out.length; i++) {
                out[i] = (char) (publisherChars[off + i] ^ (i * publisherKey) ^ key);
            }
            return new String(out);
        }

        public static void addListener(VunglePub _pub,
                                       VunglePubListenerWrapper _listener) {
            _pub.addEventListeners(new EventListener[]{_listener});
        }

        public static VunglePub getVunglePub() {
            return VunglePub.getInstance();
        }

        public final class VunglePubListenerWrapper implements Supplier, EventListener {
            public EventListener target;

            public VunglePubListenerWrapper(EventListener proxy, BridgeContext context) {
                this.target = proxy;
            }

            @Override
            public Object get2() { return target; }
        }

        public static VunglePubListenerWrapper wrapListener(VunglePubBridge _self,
                                                            EventListener _proxy,
                                                            BridgeContext context) {
            return _self.new VunglePubListenerWrapper(_proxy, context);
        }
    }

    public static final class NetworkBridge extends PlacementBridge {

        public static char pairDivisor = '\u0004';
        public static char[] pairChars = {};

        public NetworkBridge(String name, IAgent agent) {
            super(name, agent);
        }

        @Override public final Map<String, BridgeHandler> getHandlers() {
            return new HashMap<String, BridgeHandler>();
        }

        @Override public final Class getApiClass() {
            return com.vungle.warren.network.VungleApiClient.class;
        }

        @Override public final Class findClassFallback(String name) {
            switch (name.hashCode()) {
                case -1807437245: if (name.equals(decodePair(22, "", (byte) 89).intern())) return AdvertisementPresenter.class; break;
                default: break;
            }
            return super.findClassFallback(name);
        }

        public static String decodePair(int len, String data, byte key) {
            char[] src = (data != null) ? data.toCharArray() : null;
            char[] keys = pairChars;
            char div = pairDivisor;
            char[] out = new char[len];
            int i = 0;
            if ((len % 2) != 0) {
                int last = len - 1;
                out[last] = (char) (src[last] - key);
                len = last;
            }
            // The rest is decoded two chars at a time
            if (len > 1) {
                while (i < len) {
                    char ca = src[i];
                    char cb = src[i + 1];
                    if (ca == cb) {
                        out[i] = (char)(ca - key);
                        out[i + 1] = (char)(cb - key);
                    } else {
                        int da1 = IntMath.quotient(ca, div);
                        int da2 = IntMath.remainder(ca, div);
                        int db1 = IntMath.quotient(cb, div);
                        int db2 = IntMath.remainder(cb, div);
                        if (da2 == db2) {
                            int da1p = IntMath.previousIndex(da1, div);
                            int db1p = IntMath.previousIndex(db1, div);
                            int na = IntMath.scaleAdd(da1p, da2, div);
                            int nb = IntMath.scaleAdd(db1p, db2, div);
                            out[i] = keys[na];
                            out[i + 1] = keys[nb];
                        } else if (da1 != db1) {
                            int na = IntMath.scaleAdd(da1, db2, div);
                            int nb = IntMath.scaleAdd(db1, da2, div);
                            out[i] = keys[na];
                            out[i + 1] = keys[nb];
                        } else {
                            int da2p = IntMath.previousIndex(da2, div);
                            int db2p = IntMath.previousIndex(db2, div);
                            int na = IntMath.scaleAdd(da1, da2p, div);
                            int nb = IntMath.scaleAdd(db1, db2p, div);
                            out[i] = keys[na];
                            out[i + 1] = keys[nb];
                        }
                    }
                    i += 2;
                }
            }
            return new String(out);
        }
    }

    public abstract static class PlacementBridge extends VungleAdapters {

        public static char[] placementChars = {};
        public static long placementKey = 4701114395037692695L;

        public PlacementBridge(String name, IAgent agent) {
            super(name, agent);
        }

        @Override public final String lookupName() {
            Class apiClass = getApiClass();
            ClassRequest.Builder _srBuilder = getAgent().createFieldDefBuilder();
            _srBuilder.setType(String.class);
            _srBuilder.markFlagEight();
            _srBuilder.markFlagSixteen();
            ClassRequest srFieldSelector = _srBuilder.build();
            List<Field> fields = getAgent().getFields(apiClass, srFieldSelector);

            try {
                for (Field f : fields) {
                    String val = (String) f.get(null);
                    if (val.startsWith(decodeString(0, '\0', 12).intern())) return val;
                    if (val.startsWith(decodeString(12, '\u7463', 11).intern())) return val;
                }
            } catch (Exception e) { /* ignore */ }
            return null;
        }

        public abstract Map<String, BridgeHandler> getHandlers();

        public abstract Class getApiClass();

        @Override public Class findClassFallback(String name) {
            switch (name.hashCode()) {
                case -1850654380: if (name.equals(decodeString(192, '\0', 6).intern())) return Report.class; break;
                case -1738296854: if (name.equals(decodeString(212, '\u7556', 16).intern())) return PlayAdCallbackWrapper.class; break;
                case -1721428911: if (name.equals(decodeString(23, '\0', 6).intern())) return Vungle.class; break;
                case -899612152: if (name.equals(decodeString(99, '\0', 42).intern())) return VungleWebViewActivity.class; break;
                case -498060603: if (name.equals(decodeString(154, '\uda20', 9).intern())) return Placement.class; break;
                case 505165239: if (name.equals(decodeString(78, '\0', 21).intern())) return VungleWebViewActivity.class; break;
                case 670892517: if (name.equals(decodeString(141, '\ucc9e', 13).intern())) return Advertisement.class; break;
                case 1033471823: if (name.equals(decodeString(43, '\0', 35).intern())) return VungleActivity.class; break;
                case 1205766784: if (name.equals(decodeString(29, '\0', 14).intern())) return VungleActivity.class; break;
                case 1208038126: if (name.equals(decodeString(163, '\u9740', 15).intern())) return VungleWebClient.class; break;
                case 1230133745: if (name.equals(decodeString(178, '\0', 14).intern())) return WebAdPresenter.class; break;
                case 1777696764: if (name.equals(decodeString(198, '\uf753', 14).intern())) return PlayAdCallback.class; break;
                default: break;
            }
            return null;
        }

        public static String decodeString(int off, char key, int len) {
            char[] out = new char[len];
            for (int i = 0; i < out.length; i++) {
                out[i] = (char)(placementChars[off + i] ^ (i * placementKey) ^ key);
            }
            return new String(out);
        }

        @Override
        public final Map<String, BridgeHandler> buildHandlers() {
            Map<String, BridgeHandler> handlers = getHandlers();
            handlers.put(decodeString(228, '\0', 14).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return isIncentivizedPlacement((Placement) args.get(0));
                }
            });
            handlers.put(decodeString(242, '\0', 13).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return getAdMarketId((Advertisement) args.get(0));
                }
            });
            handlers.put(decodeString(255, '\ub44c', 11).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return getCampaign((Advertisement) args.get(0));
                }
            });
            handlers.put(decodeString(266, '\u536e', 19).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return getDownloadableUrls((Advertisement) args.get(0));
                }
            });
            PlacementBridge self = this;
            handlers.put(decodeString(285, '\ub695', 22).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return wrapPlayAdCallback(self, (PlayAdCallback) args.get(0), context);
                }
            });
            return handlers;
        }

        public static String getCampaign(
                Advertisement _advertisement) {
            return
                    _advertisement != null
                            ? _advertisement.getCampaign()
                            : null;
        }

        public static Map getDownloadableUrls(
                Advertisement _advertisement) {
            return
                    _advertisement != null
                            ? _advertisement.getDownloadableUrls()
                            : null;
        }

        public static String getAdMarketId(
                Advertisement _advertisement) {
            return _advertisement != null
                    ? _advertisement.getAdMarketId()
                    : null;
        }

        public static boolean isIncentivizedPlacement(
                Placement _placement) {
            return _placement != null && _placement.isIncentivized();
        }

        public class PlayAdCallbackWrapper implements Supplier, PlayAdCallback {

            public PlayAdCallback target;

            public PlayAdCallbackWrapper(PlayAdCallback proxy, BridgeContext context) {
                this.target = proxy;
            }

            @Override public Object get2() { return target; }
        }

        public static PlayAdCallbackWrapper wrapPlayAdCallback(PlacementBridge _self,
                                                               PlayAdCallback _proxy,
                                                               BridgeContext context) {
            return _self.new PlayAdCallbackWrapper(_proxy, context);
        }
    }

    public static final class VungleInstance extends PlacementBridge {

        public static char[] presenterChars = {};
        public static long presenterKey = -5622195901799947689L;

        public VungleInstance(String name, IAgent agent) {
            super(name, agent);
        }

        @Override public final Class getApiClass() {
            return VungleApiClient.class;
        }

        @Override public final Class findClassFallback(String name) {
            switch (name.hashCode()) {
                case -2075872274: if (name.equals(decodeChars(85, '\u2b07', 16).intern())) return MRAIDAdPresenter.class; break;
                case -1836618638: if (name.equals(decodeChars(305, '\0', 10).intern())) return AdActivity.class; break;
                case -1740904301: if (name.equals(decodeChars(35, '\uff08', 11).intern())) return LocalAdView.class; break;
                case -1645989810: if (name.equals(decodeChars(254, '\ude16', 15).intern())) return MraidDelegateWrapper.class; break;
                case -1057659822: if (name.equals(decodeChars(269, '\0', 36).intern())) return AdContract.AdvertisementPresenter.EventListener.class; break;
                case -965507231: if (name.equals(decodeChars(205, '\0', 10).intern())) return WebViewAPI.class; break;
                case -828205665: if (name.equals(decodeChars(230, '\uefe0', 11).intern())) return MRAIDAdView.class; break;
                case -747599243: if (name.equals(decodeChars(10, '\0', 10).intern())) return AdContract.class; break;
                case -350701718: if (name.equals(decodeChars(0, '\u89e6', 10).intern())) return Repository.class; break;
                case 332396988: if (name.equals(decodeChars(182, '\uf01a', 9).intern())) return WebAdContract.WebAdView.class; break;
                case 746354589: if (name.equals(decodeChars(55, '\u1e39', 14).intern())) return LocalAdContract.LocalPresenter.class; break;
                case 798818448: if (name.equals(decodeChars(46, '\0', 9).intern())) return LocalAdContract.LocalView.class; break;
                case 1110462460: if (name.equals(decodeChars(241, '\u1a47', 13).intern())) return WebViewAPI.MRAIDDelegate.class; break;
                case 1208038126: if (name.equals(decodeChars(215, '\0', 15).intern())) return VungleWebClient.class; break;
                case 1230133745: if (name.equals(decodeChars(191, '\uea6f', 14).intern())) return WebAdContract.WebAdPresenter.class; break;
                case 1461477995: if (name.equals(decodeChars(134, '\0', 32).intern())) return AdvertisementPresentationFactory.class; break;
                case 1525328267: if (name.equals(decodeChars(166, '\u158e', 16).intern())) return LocalPresenterWrapper.class; break;
                case 1611471226: if (name.equals(decodeChars(69, '\udb07', 16).intern())) return LocalAdPresenter.class; break;
                case 1731532800: if (name.equals(decodeChars(20, '\0', 15).intern())) return LocalAdContract.class; break;
                case 1861686093: if (name.equals(decodeChars(101, '\u1336', 33).intern())) return AdContract.AdvertisementPresenter.class; break;
                default: break;
            }
            return super.findClassFallback(name);
        }

        public static String decodeChars(int off, char key, int len) {
            char[] out = new char[len];
            for (int i = 0; i < out.length; i++) {
                out[i] = (char)(presenterChars[off + i] ^ (i * presenterKey) ^ key);
            }
            return new String(out);
        }

        @Override
        public final Map<String, BridgeHandler> getHandlers() {
            Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
            handlers.put(decodeChars(315, '\u9460', 12).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return findPlacement((Repository) args.get(0), (String) args.get(1));
                }
            });
            VungleInstance self = this;
            handlers.put(decodeChars(327, '\u65d2', 22).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return wrapLocalPresenter(self, (LocalAdContract.LocalPresenter) args.get(0), context);
                }
            });
            handlers.put(decodeChars(349, '\0', 43).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return wrapEventListener(self, (AdContract.AdvertisementPresenter.EventListener) args.get(0), context);
                }
            });
            handlers.put(decodeChars(392, '\0', 21).intern(), new BridgeHandler() {
                @Override
                public Object handle(List<Object> args, BridgeContext context) {
                    return wrapMraidDelegate(self, (WebViewAPI.MRAIDDelegate) args.get(0), context);
                }
            });
            return handlers;
        }

        public static Placement findPlacement(
                Repository _repository,
                String placementReferenceId) {
            return

                    (_repository == null) ? null :
                            _repository.load(placementReferenceId, Placement.class).get();
        }

        public final class EventListenerWrapper implements Supplier, AdContract.AdvertisementPresenter.EventListener {

            public AdContract.AdvertisementPresenter.EventListener target;

            public EventListenerWrapper(AdContract.AdvertisementPresenter.EventListener proxy, BridgeContext context) {
                this.target = proxy;
            }

            @Override public Object get2() { return target; }
        }

        public static EventListenerWrapper wrapEventListener(VungleInstance _self,
                                                             AdContract.AdvertisementPresenter.EventListener _proxy,
                                                             BridgeContext context) {
            return _self.new EventListenerWrapper(_proxy, context);
        }

        public class MraidDelegateWrapper implements Supplier, WebViewAPI.MRAIDDelegate {

            public WebViewAPI.MRAIDDelegate target;

            public MraidDelegateWrapper(WebViewAPI.MRAIDDelegate proxy, BridgeContext context) {
                this.target = proxy;
            }

            @Override public Object get2() { return target; }
        }

        public static MraidDelegateWrapper wrapMraidDelegate(VungleInstance _self,
                                                             WebViewAPI.MRAIDDelegate _proxy,
                                                             BridgeContext context) {
            return _self.new MraidDelegateWrapper(_proxy, context);
        }

        public class LocalPresenterWrapper implements Supplier, LocalAdContract.LocalPresenter {

            public LocalAdContract.LocalPresenter target;

            public LocalPresenterWrapper(LocalAdContract.LocalPresenter proxy, BridgeContext context) {
                this.target = proxy;
            }

            @Override public Object get2() { return target; }
        }

        public static LocalPresenterWrapper wrapLocalPresenter(VungleInstance _self,
                                                               LocalAdContract.LocalPresenter _proxy,
                                                               BridgeContext context) {
            return _self.new LocalPresenterWrapper(_proxy, context);
        }
    }
}
