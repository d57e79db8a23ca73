package app.bridge;

import com.soomla.traceback.IAgent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.api.AdUnit;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.placement.Placement;
import com.unity3d.ads.video.VideoPlayerView;
import com.unity3d.services.ads.adunit.AdUnitActivity;
import com.unity3d.services.core.properties.ClientProperties;
import com.unity3d.services.core.request.WebRequest;
import com.unity3d.services.core.request.WebRequestEvent;
import com.unity3d.services.core.webview.WebView;
import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewEventCategory;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdListenerAdapter;
import com.unity3d.services.monetization.placementcontent.core.CustomEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AgentFactory extends AdapterInstance {
    public static int callIndex;
    public static int callCounter = 1;
    public static char[] xorChars = {};
    public static long xorKey = -7373183872685435502L;

    public AgentFactory(String agentKey, IAgent agent) {
        super(agentKey, agent);
    }

    public static Object createListenerWrapper(final AgentFactory agentFactory, final IUnityAdsListener unityAdsListener, final BridgeContext bridgeContext) {
        final ListenerWrapper listenerWrapper = agentFactory.new ListenerWrapper(unityAdsListener, bridgeContext);
        int step = callIndex + 21;
        callCounter = step % 128;
        int parity = step % 2;
        return listenerWrapper;
    }

    public static void removeListener(final IUnityAdsListener unityAdsListener) {
        int step = callIndex + 85;
        callCounter = step % 128;
        int flag = step % 2 == 0 ? 0 : 1;
        UnityAds.removeListener(unityAdsListener);
        if (flag != 1) {
            int trap = 96 / 0;
        }
    }

    // XOR-decodes a slice of the encoded character table.
    public static String decode(int offset, char key, int length) {
        int step = callCounter + 23;
        callIndex = step % 128;
        char[] array = new char[length];
        for (int i = 0; (i < length ? 81 : 95) != 95; i++) {
            int loopStep = callCounter + 111;
            callIndex = loopStep % 128;
            int parity = loopStep % 2;
            array[i] = (char) (int) (xorChars[offset + i] ^ i * xorKey ^ key);
        }
        return new String(array);
    }

    public static Object createExtendedListenerWrapper(final AgentFactory agentFactory, final IUnityAdsListener unityAdsListener, final BridgeContext bridgeContext) {
        final ExtendedListenerWrapper extendedListenerWrapper = agentFactory.new ExtendedListenerWrapper(unityAdsListener, bridgeContext);
        int step = callCounter + 101;
        callIndex = step % 128;
        int parity = step % 2;
        return extendedListenerWrapper;
    }

    public static void setListener(final IUnityAdsListener unityAdsListener) {
        int step = callCounter + 123;
        callIndex = step % 128;
        int parity = step % 2;
        UnityAds.setListener(unityAdsListener);
        int nextStep = callCounter + 47;
        callIndex = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public static void addListener(final IUnityAdsListener unityAdsListener) {
        int step = callCounter + 61;
        callIndex = step % 128;
        int flag = step % 2 != 0 ? 0 : 1;
        UnityAds.addListener(unityAdsListener);
        if (flag == 0) {
            int length = ((Object[]) null).length;
        }
        int nextStep = callIndex + 117;
        callCounter = nextStep % 128;
        if (nextStep % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    public static Object getListener() {
        int step = callCounter + 67;
        callIndex = step % 128;
        IUnityAdsListener listener;
        if (step % 2 != 0) {
            listener = UnityAds.getListener();
            int length = ((Object[]) null).length;
        } else {
            listener = UnityAds.getListener();
        }
        return listener;
    }

    @Override
    public final Map<String, BridgeHandler> createHandlers() {
        final Map<String, BridgeHandler> hashMap = new HashMap<>();
        hashMap.put(decode(119, '\u28ab', 20).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return getCurrentApp();
            }
        });
        hashMap.put(decode(139, '\u23ac', 18).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return AgentFactory.this.wrapApp(list.get(0), bridgeContext);
            }
        });
        hashMap.put(decode(157, '\0', 20).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                setCurrentApp(list.get(0));
                return null;
            }
        });
        hashMap.put(decode(177, '\0', 9).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return getGameId();
            }
        });
        hashMap.put(decode(186, '\0', 19).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return getListener();
            }
        });
        hashMap.put(decode(205, '\u8b3c', 24).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return createListenerWrapper(AgentFactory.this, (IUnityAdsListener) list.get(0), bridgeContext);
            }
        });
        hashMap.put(decode(229, 'B', 32).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return createExtendedListenerWrapper(AgentFactory.this, (IUnityAdsListener) list.get(0), bridgeContext);
            }
        });
        hashMap.put(decode(261, '\0', 19).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                setListener((IUnityAdsListener) list.get(0));
                return null;
            }
        });
        hashMap.put(decode(280, '\0', 19).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                addListener((IUnityAdsListener) list.get(0));
                return null;
            }
        });
        hashMap.put(decode(299, '\0', 22).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                removeListener((IUnityAdsListener) list.get(0));
                return null;
            }
        });
        hashMap.put(decode(321, '\0', 23).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return getCategory((String) list.get(0));
            }
        });
        hashMap.put(decode(344, '\0', 18).intern(), new BridgeHandler() {
            public final Object handle(final List<Object> list, final BridgeContext bridgeContext) {
                return getRequestEvent((String) list.get(0));
            }
        });
        int step = callIndex + 61;
        callCounter = step % 128;
        if (step % 2 == 0) {
            ((AgentFactory) null).superHashCode();
        }
        return hashMap;
    }

    @Override
    public Class findClassFallback(final String name) {
        int index = -1;
        switch (name.hashCode()) {
            case -1543737546:
                if (name.equals(decode(0, '\u2c07', 16).intern())) {
                    index = 0;
                }
                break;
            case -30759555:
                if (name.equals(decode(16, '\u0532', 25).intern())) {
                    int step = callCounter + 53;
                    callIndex = step % 128;
                    index = 1;
                }
                break;
            case 1302263990:
                if (name.equals(decode(92, '\u828e', 26).intern())) {
                    index = 4;
                }
                break;
            case 1363421533:
                if (name.equals(decode(74, '\0', 18).intern())) {
                    index = 3;
                }
                break;
            case 1658279126:
                if (name.equals(decode(41, '\u4765', 33).intern())) {
                    index = 2;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0: {
                Class<UnityAds> clazz = UnityAds.class;
                int step = callIndex + 99;
                callCounter = step % 128;
                if (step % 2 == 0) {
                    int length = ((Object[]) null).length;
                }
                return clazz;
            }
            case 1:
                return IUnityAdsListener.class;
            case 2:
                return IUnityAdsExtendedListener.class;
            case 3:
                return ListenerWrapper.class;
            case 4:
                return ExtendedListenerWrapper.class;
            default:
                return null;
        }
    }

    @Override
    public final String fallbackName() {
        int step = callIndex + 123;
        callCounter = step % 128;
        int parity = step % 2;
        final String version = UnityAds.getVersion();
        if (version == null) {
            return null;
        }
        String name = version.split(decode(118, '\u0a38', 1).intern())[0];
        int nextStep = callIndex + 125;
        callCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return name;
    }

    public abstract Object wrapApp(final Object obj, final BridgeContext bridgeContext);

    public abstract String getGameId();

    public abstract void setCurrentApp(Object obj);

    public abstract Enum getCategory(final String s);

    public abstract Object getCurrentApp();

    public abstract Enum getRequestEvent(final String s);

    public static final class ServicesAgentFactory extends AgentFactory {
        public static int localIndex;
        public static int localCounter = 1;
        public static char[] localChars = {};
        public static long localKey = -6692574677274575919L;

        public ServicesAgentFactory(String agentKey, IAgent agent) {
            super(agentKey, agent);
        }

        // XOR-decodes a slice of this class's encoded character table.
        public static String decodeEntry(int offset, char key, int length) {
            int step = localCounter + 89;
            localIndex = step % 128;
            char[] array = new char[length];
            for (int i = 0; i < length; i++) {
                array[i] = (char) (int) (localChars[offset + i] ^ i * localKey ^ key);
            }
            String result = new String(array);
            int nextStep = localCounter + 41;
            localIndex = nextStep % 128;
            if (nextStep % 2 == 0) {
                return result;
            }
            int length2 = ((Object[]) null).length;
            return result;
        }

        @Override
        public final Object wrapApp(Object obj, BridgeContext bridgeContext) {
            ServicesAppWrapper wrapper = new ServicesAppWrapper((WebViewApp) obj, bridgeContext);
            int step = localCounter + 3;
            localIndex = step % 128;
            if (step % 2 != 0) {
                ((ServicesAgentFactory) null).superHashCode();
            }
            return wrapper;
        }

        @Override
        public final String getGameId() {
            int step = localIndex + 53;
            localCounter = step % 128;
            int parity = step % 2;
            String gameId = ClientProperties.getGameId();
            int nextStep = localCounter + 15;
            localIndex = nextStep % 128;
            int nextParity = nextStep % 2;
            return gameId;
        }

        @Override
        public final void setCurrentApp(Object obj) {
            int step = localIndex + 35;
            localCounter = step % 128;
            int flag = step % 2 == 0 ? 66 : 2;
            WebViewApp.setCurrentApp((ServicesAppWrapper) obj);
            if (flag != 2) {
                int length = ((Object[]) null).length;
            }
            int nextStep = localCounter + 89;
            localIndex = nextStep % 128;
            if (nextStep % 2 != 0) {
                int length = ((Object[]) null).length;
            }
        }

        @Override
        public final Enum getCategory(String name) {
            int index = -1;
            switch (name.hashCode()) {
                case -1810696374:
                    if (name.equals(decodeEntry(209, '\u88a9', 9).intern())) {
                        index = 8;
                    }
                    break;
                case -1166291365:
                    if (name.equals(decodeEntry(193, '\u9283', 7).intern())) {
                        index = 6;
                    }
                    break;
                case -276710660:
                    if (name.equals(decodeEntry(151, '\ueb30', 11).intern())) {
                        index = 1;
                    }
                    break;
                case -54373961:
                    if (name.equals(decodeEntry(181, '\0', 12).intern())) {
                        index = 5;
                    }
                    break;
                case 63879010:
                    if (name.equals(decodeEntry(176, '\ud079', 5).intern())) {
                        int step = localCounter + 75;
                        localIndex = step % 128;
                        int parity = step % 2;
                        index = 4;
                    }
                    break;
                case 1167718561:
                    if (name.equals(decodeEntry(200, '\ucb93', 9).intern())) {
                        int step = localCounter + 117;
                        localIndex = step % 128;
                        index = step % 2 != 0 ? 95 : 7;
                    }
                    break;
                case 1813675631:
                    if (name.equals(decodeEntry(162, '\u6129', 7).intern())) {
                        index = 2;
                    }
                    break;
                case 1815350732:
                    if (name.equals(decodeEntry(169, '\u98ad', 7).intern())) {
                        int step = localIndex + 19;
                        localCounter = step % 128;
                        int parity = step % 2;
                        index = 3;
                    }
                    break;
                case 1926303783:
                    if (name.equals(decodeEntry(145, '\ua42b', 6).intern())) {
                        index = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    return WebViewEventCategory.ADUNIT;
                case 1:
                    return WebViewEventCategory.VIDEOPLAYER;
                case 2: {
                    WebViewEventCategory category = WebViewEventCategory.REQUEST;
                    int step = localIndex + 117;
                    localCounter = step % 128;
                    int parity = step % 2;
                    return category;
                }
                case 3:
                    return WebViewEventCategory.RESOLVE;
                case 4:
                    return WebViewEventCategory.CACHE;
                case 5:
                    return WebViewEventCategory.CONNECTIVITY;
                case 6:
                    return WebViewEventCategory.STORAGE;
                case 7:
                    return WebViewEventCategory.BROADCAST;
                case 8:
                    return WebViewEventCategory.LIFECYCLE;
                default:
                    return null;
            }
        }

        @Override
        public final Object getCurrentApp() {
            int step = localCounter + 91;
            localIndex = step % 128;
            int parity = step % 2;
            WebViewApp currentApp = WebViewApp.getCurrentApp();
            int nextStep = localCounter + 3;
            localIndex = nextStep % 128;
            int nextParity = nextStep % 2;
            return currentApp;
        }

        @Override
        public final Class findClassFallback(String name) {
            int step = localCounter + 53;
            localIndex = step % 128;
            int parity = step % 2;
            int index = -1;
            switch (name.hashCode()) {
                case -1797664962:
                    if (name.equals(decodeEntry(65, '\0', 17).intern())) {
                        index = 4;
                    }
                    break;
                case -1406842887:
                    if (name.equals(decodeEntry(114, '\u7174', 7).intern())) {
                        index = 7;
                    }
                    break;
                case -1347165098:
                    if (name.equals(decodeEntry(18, '\u35b6', 12).intern())) {
                        index = 1;
                    }
                    break;
                case -598903877:
                    if (name.equals(decodeEntry(82, '\u58d0', 21).intern())) {
                        index = 5;
                    }
                    break;
                case -327500225:
                    if (name.equals(decodeEntry(45, '\0', 20).intern())) {
                        index = 3;
                    }
                    break;
                case -324012869:
                    if (name.equals(decodeEntry(121, '\0', 10).intern())) {
                        int innerStep = localCounter + 19;
                        localIndex = innerStep % 128;
                        index = innerStep % 2 != 0 ? 113 : 8;
                    }
                    break;
                case -133620343:
                    if (name.equals(decodeEntry(103, '\0', 11).intern())) {
                        index = 6;
                    }
                    break;
                case 252148886:
                    if (name.equals(decodeEntry(131, '\0', 14).intern())) {
                        index = 9;
                    }
                    break;
                case 626721475:
                    if (name.equals(decodeEntry(0, '\u7b6c', 18).intern())) {
                        index = 0;
                    }
                    break;
                case 1246120607:
                    if (name.equals(decodeEntry(30, '\uaadb', 15).intern())) {
                        index = 2;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    return WebViewApp.class;
                case 1:
                    return ServicesAppWrapper.class;
                case 2:
                    return WebRequestEvent.class;
                case 3:
                    return WebViewEventCategory.class;
                case 4:
                    return UnityMonetization.class;
                case 5:
                    return ShowAdListenerAdapter.class;
                case 6:
                    return CustomEvent.class;
                case 7:
                    return WebView.class;
                case 8:
                    return WebRequest.class;
                case 9:
                    return AdUnitActivity.class;
                default:
                    return super.findClassFallback(name);
            }
        }

        @Override
        public final Enum getRequestEvent(String name) {
            int index = -1;
            int hashCode = name.hashCode();
            if (hashCode != 183181625) {
                if (hashCode == 2066319421 && name.equals(decodeEntry(226, '\0', 6).intern())) {
                    int step = localCounter + 83;
                    localIndex = step % 128;
                    int parity = step % 2;
                    index = 1;
                }
            } else if (name.equals(decodeEntry(218, '\0', 8).intern())) {
                int step = localIndex + 97;
                localCounter = step % 128;
                if (step % 2 != 0) {
                    index = 0;
                } else {
                    index = 1;
                }
            }
            if (index != 0) {
                if (index != 1) {
                    return null;
                }
                return WebRequestEvent.FAILED;
            }
            return WebRequestEvent.COMPLETE;
        }

        public class ServicesAppWrapper extends WebViewApp implements Supplier {
            public static int counter;
            public WebViewApp app;

            public ServicesAppWrapper(WebViewApp app, BridgeContext bridgeContext) {
                this.app = app;
            }

            @Override
            public final Object get2() {
                int step = counter + 29;
                int index = step % 128;
                int parity = step % 2;
                WebViewApp wrapped = app;
                int nextStep = counter + 31;
                int nextIndex = nextStep % 128;
                if (nextStep % 2 == 0) {
                    int trap = 84 / 0;
                }
                return wrapped;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    public static final class LegacyAgentFactory extends AgentFactory {
        public static int localIndex;
        public static int localCounter = 1;
        public static char[] localChars = {};
        public static long localKey = 1274128456191210277L;

        public LegacyAgentFactory(String agentKey, IAgent agent) {
            super(agentKey, agent);
        }

        // XOR-decodes a slice of this class's encoded character table.
        public static String decodeEntry(int offset, char key, int length) {
            int step = localIndex + 7;
            localCounter = step % 128;
            int parity = step % 2;
            char[] array = new char[length];
            int nextStep = localIndex + 83;
            localCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            for (int i = 0; i < length; i++) {
                array[i] = (char) (int) (localChars[offset + i] ^ i * localKey ^ key);
            }
            return new String(array);
        }

        @Override
        public final Object wrapApp(Object obj, BridgeContext bridgeContext) {
            LegacyAppWrapper wrapper = new LegacyAppWrapper((com.unity3d.ads.webview.WebViewApp) obj, bridgeContext);
            int step = localCounter + 65;
            localIndex = step % 128;
            int parity = step % 2;
            return wrapper;
        }

        @Override
        public final String getGameId() {
            int step = localIndex + 19;
            localCounter = step % 128;
            String gameId;
            if (step % 2 != 0) {
                gameId = com.unity3d.ads.properties.ClientProperties.getGameId();
            } else {
                gameId = com.unity3d.ads.properties.ClientProperties.getGameId();
                int length = ((Object[]) null).length;
            }
            int nextStep = localCounter + 69;
            localIndex = nextStep % 128;
            int nextParity = nextStep % 2;
            return gameId;
        }

        @Override
        public final void setCurrentApp(Object obj) {
            int step = localCounter + 109;
            localIndex = step % 128;
            int parity = step % 2;
            com.unity3d.ads.webview.WebViewApp.setCurrentApp((LegacyAppWrapper) obj);
            int nextStep = localCounter + 83;
            localIndex = nextStep % 128;
            int nextParity = nextStep % 2;
        }

        @Override
        public final Enum getCategory(String name) {
            int index = -1;
            switch (name.hashCode()) {
                case -1810696374:
                    if (name.equals(decodeEntry(190, '\ud7d3', 9).intern())) {
                        index = 8;
                    }
                    break;
                case -1166291365:
                    if (name.equals(decodeEntry(174, '\ucd21', 7).intern())) {
                        index = 6;
                    }
                    break;
                case -276710660:
                    if (name.equals(decodeEntry(132, '\0', 11).intern())) {
                        index = 1;
                    }
                    break;
                case -54373961:
                    if (name.equals(decodeEntry(162, '\u0b91', 12).intern())) {
                        int step = localCounter + 69;
                        localIndex = step % 128;
                        int parity = step % 2;
                        index = 5;
                    }
                    break;
                case 63879010:
                    if (name.equals(decodeEntry(157, '\0', 5).intern())) {
                        int step = localCounter + 65;
                        localIndex = step % 128;
                        if (step % 2 != 0) {
                            index = 2;
                            break;
                        }
                        index = 4;
                    }
                    break;
                case 1167718561:
                    if (name.equals(decodeEntry(181, '\ufdca', 9).intern())) {
                        index = 7;
                    }
                    break;
                case 1813675631:
                    if (name.equals(decodeEntry(143, '\uab31', 7).intern())) {
                        index = 2;
                    }
                    break;
                case 1815350732:
                    if (name.equals(decodeEntry(150, '\0', 7).intern())) {
                        index = 3;
                    }
                    break;
                case 1926303783:
                    if (name.equals(decodeEntry(126, '\0', 6).intern())) {
                        index = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    return com.unity3d.ads.webview.WebViewEventCategory.ADUNIT;
                case 1:
                    return com.unity3d.ads.webview.WebViewEventCategory.VIDEOPLAYER;
                case 2:
                    return com.unity3d.ads.webview.WebViewEventCategory.REQUEST;
                case 3:
                    return com.unity3d.ads.webview.WebViewEventCategory.RESOLVE;
                case 4:
                    return com.unity3d.ads.webview.WebViewEventCategory.CACHE;
                case 5:
                    return com.unity3d.ads.webview.WebViewEventCategory.CONNECTIVITY;
                case 6:
                    return com.unity3d.ads.webview.WebViewEventCategory.STORAGE;
                case 7:
                    return com.unity3d.ads.webview.WebViewEventCategory.BROADCAST;
                case 8:
                    return com.unity3d.ads.webview.WebViewEventCategory.LIFECYCLE;
                default:
                    return null;
            }
        }

        @Override
        public final Object getCurrentApp() {
            int step = localCounter + 101;
            localIndex = step % 128;
            int parity = step % 2;
            com.unity3d.ads.webview.WebViewApp currentApp = com.unity3d.ads.webview.WebViewApp.getCurrentApp();
            int nextStep = localIndex + 99;
            localCounter = nextStep % 128;
            if (nextStep % 2 != 0) {
                return currentApp;
            }
            ((LegacyAgentFactory) null).superHashCode();
            return currentApp;
        }

        @Override
        public final Class findClassFallback(String name) {
            int step = localIndex + 29;
            localCounter = step % 128;
            int parity = step % 2;
            int index = -1;
            switch (name.hashCode()) {
                case -1965392927:
                    if (name.equals(decodeEntry(90, '\0', 15).intern())) {
                        index = 7;
                    }
                    break;
                case -1406842887:
                    if (name.equals(decodeEntry(105, '\u8ad7', 7).intern())) {
                        int innerStep = localIndex + 51;
                        localCounter = innerStep % 128;
                        int innerParity = innerStep % 2;
                        index = 8;
                    }
                    break;
                case -1347165098:
                    if (name.equals(decodeEntry(18, '\0', 12).intern())) {
                        int innerStep = localIndex + 31;
                        localCounter = innerStep % 128;
                        if (innerStep % 2 == 0) {
                            index = 0;
                            break;
                        }
                        index = 1;
                    }
                    break;
                case -498060603:
                    if (name.equals(decodeEntry(71, '\0', 9).intern())) {
                        index = 5;
                    }
                    break;
                case -327500225:
                    if (name.equals(decodeEntry(45, '\0', 20).intern())) {
                        index = 3;
                    }
                    break;
                case -324012869:
                    if (name.equals(decodeEntry(80, '\uf7d3', 10).intern())) {
                        index = 6;
                    }
                    break;
                case 252148886:
                    if (name.equals(decodeEntry(112, '\u5403', 14).intern())) {
                        index = 9;
                    }
                    break;
                case 626721475:
                    if (name.equals(decodeEntry(0, '\u3021', 18).intern())) {
                        index = 0;
                    }
                    break;
                case 1246120607:
                    if (name.equals(decodeEntry(30, '\u7f98', 15).intern())) {
                        int innerStep = localIndex + 25;
                        localCounter = innerStep % 128;
                        int innerParity = innerStep % 2;
                        index = 2;
                    }
                    break;
                case 1955888231:
                    if (name.equals(decodeEntry(65, '\u609f', 6).intern())) {
                        int innerStep = localCounter + 113;
                        localIndex = innerStep % 128;
                        if (innerStep % 2 != 0) {
                            index = 2;
                            break;
                        }
                        index = 4;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    return com.unity3d.ads.webview.WebViewApp.class;
                case 1:
                    return LegacyAppWrapper.class;
                case 2:
                    return com.unity3d.ads.request.WebRequestEvent.class;
                case 3: {
                    Class<com.unity3d.ads.webview.WebViewEventCategory> clazz = com.unity3d.ads.webview.WebViewEventCategory.class;
                    int innerStep = localIndex + 31;
                    localCounter = innerStep % 128;
                    int innerParity = innerStep % 2;
                    return clazz;
                }
                case 4:
                    return AdUnit.class;
                case 5:
                    return Placement.class;
                case 6:
                    return com.unity3d.ads.request.WebRequest.class;
                case 7:
                    return VideoPlayerView.class;
                case 8:
                    return com.unity3d.ads.webview.WebView.class;
                case 9:
                    return com.unity3d.ads.adunit.AdUnitActivity.class;
                default:
                    return super.findClassFallback(name);
            }
        }

        @Override
        public final Enum getRequestEvent(String name) {
            int index = -1;
            int hashCode = name.hashCode();
            if (hashCode != 183181625) {
                if (hashCode == 2066319421 && name.equals(decodeEntry(207, '\0', 6).intern())) {
                    index = 1;
                }
            } else if (name.equals(decodeEntry(199, '\0', 8).intern())) {
                int step = localIndex + 53;
                localCounter = step % 128;
                int parity = step % 2;
                index = 0;
            }
            if (index != 0) {
                if (index != 1) {
                    return null;
                }
                return com.unity3d.ads.request.WebRequestEvent.FAILED;
            }
            com.unity3d.ads.request.WebRequestEvent event = com.unity3d.ads.request.WebRequestEvent.COMPLETE;
            int step = localCounter + 15;
            localIndex = step % 128;
            if (step % 2 != 0) {
                int trap = 53 / 0;
            }
            return event;
        }

        public class LegacyAppWrapper extends com.unity3d.ads.webview.WebViewApp implements Supplier {
            public static int counter;
            public com.unity3d.ads.webview.WebViewApp app;

            public LegacyAppWrapper(com.unity3d.ads.webview.WebViewApp app, BridgeContext bridgeContext) {
                this.app = app;
            }

            @Override
            public final Object get2() {
                int step = counter + 89;
                int index = step % 128;
                com.unity3d.ads.webview.WebViewApp wrapped;
                if (step % 2 != 0) {
                    wrapped = app;
                } else {
                    wrapped = app;
                    int trap = 23 / 0;
                }
                return wrapped;
            }
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    public class ExtendedListenerWrapper extends ListenerWrapper implements IUnityAdsExtendedListener {
        public ExtendedListenerWrapper(IUnityAdsListener listener, BridgeContext bridgeContext) {
            super(listener, bridgeContext);
        }
    }

    public class ListenerWrapper implements Supplier, IUnityAdsListener {
        public static int wrapIndex;
        public static int wrapCounter = 1;
        public IUnityAdsListener listener;

        public ListenerWrapper(IUnityAdsListener listener, BridgeContext bridgeContext) {
            this.listener = listener;
        }

        @Override
        public final Object get2() {
            int step = wrapCounter + 63;
            wrapIndex = step % 128;
            int parity = step % 2;
            IUnityAdsListener wrapped = listener;
            int nextStep = wrapIndex + 87;
            wrapCounter = nextStep % 128;
            if (nextStep % 2 != 0) {
                return wrapped;
            }
            ((ListenerWrapper) null).superHashCode();
            return wrapped;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
