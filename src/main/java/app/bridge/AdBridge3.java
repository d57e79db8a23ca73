package app.bridge;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdActivity;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;
import com.amazon.device.ads.ModelessInterstitialAd;
import com.amazon.device.ads.SoomlaBridge;
import com.soomla.traceback.IAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AdBridge3 extends AdapterInstance {
    // Rolling counters mixed into almost every call.
    public static int lastIndex;

    public static int nextIndex = 1;

    // Packed table that decodeString12 reads its strings from.
    public static char[] encodedChars = {};

    public static long xorKey13 = 6031266452999294973L;

    public AdBridge3(String name, IAgent agent) {
        super(name, agent);
    }

    public static Enum toAdType(String type) {
        int index = -1;
        switch (type.hashCode()) {
            case -1386349364:
                if (type.equals(decodeString12(306, '\u67c6', 30).intern())) {
                    index = 0;
                }
                break;
            case -751287757:
                if (type.equals(decodeString12(416, '\u0000', 39).intern())) {
                    index = 4;
                }
                break;
            case 637293896:
                if (type.equals(decodeString12(386, '\u8b4d', 30).intern())) {
                    index = 3;
                }
                break;
            case 787808173:
                if (type.equals(decodeString12(336, '\u3209', 25).intern())) {
                    int next = nextIndex + 71;
                    lastIndex = next % 128;
                    int parity = next % 2;
                    index = 1;
                }
                break;
            case 787808174:
                if (type.equals(decodeString12(361, '\u0000', 25).intern())) {
                    index = 2;
                }
                break;
            default:
                break;
        }

        if (index == 0) {
            return AdProperties.AdType.IMAGE_BANNER;
        }
        if (index == 1) {
            return AdProperties.AdType.MRAID_1;
        }
        if (index == 2) {
            return AdProperties.AdType.MRAID_2;
        }
        if (index == 3) {
            AdProperties.AdType adType = AdProperties.AdType.INTERSTITIAL;
            int next = nextIndex + 99;
            lastIndex = next % 128;
            int parity = next % 2;
            return adType;
        }
        if (index == 4) {
            return AdProperties.AdType.MODELESS_INTERSTITIAL;
        }

        int next = nextIndex + 125;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            return null;
        }
        return null;
    }

    public static Object wrapActivityAdapter(AdBridge3 js, AdActivity.AdActivityAdapter adapter, BridgeContext ctx) {
        AdActivityAdapterWrapper ptr = js.new AdActivityAdapterWrapper(adapter, ctx);
        int next = nextIndex + 119;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            return ptr;
        }
        return ptr;
    }

    // Decodes one entry of the packed string table.
    public static String decodeString12(int offset, char key, int length) {
        char[] chars = new char[length];
        int next = nextIndex + 35;
        lastIndex = next % 128;
        int parity = next % 2;
        int pos = 0;
        while (pos < length) {
            int step = lastIndex + 23;
            nextIndex = step % 128;
            if (step % 2 != 0) {
                chars[pos] = (char) (int) (encodedChars[offset + pos] ^ pos * xorKey13 ^ key);
                pos++;
                continue;
            }
            chars[pos] = (char) (int) (encodedChars[offset >> pos] * (pos | xorKey13) * key);
            pos += 82;
        }
        return new String(chars);
    }

    public static void setAdListener(Ad ad, AdListener adListener) {
        int next = nextIndex + 39;
        lastIndex = next % 128;
        boolean odd = next % 2 != 0;
        ad.setListener(adListener);
        if (odd) {
            ((Object) null).hashCode();
        }
        int next2 = lastIndex + 123;
        nextIndex = next2 % 128;
        int parity = next2 % 2;
    }

    public static String getPlatformId() {
        int next = nextIndex + 13;
        lastIndex = next % 128;
        int parity = next % 2;
        String platformId = SoomlaBridge.ﻛ();
        int next2 = lastIndex + 69;
        nextIndex = next2 % 128;
        int parity2 = next2 % 2;
        return platformId;
    }

    public static AdListenerWrapper wrapAdListener(final AdBridge3 js, final AdListener adListener, final BridgeContext adBridgeContext) {
        AdListenerWrapper wrapper = js.new AdListenerWrapper(adListener, adBridgeContext);
        int next = lastIndex + 49;
        nextIndex = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
            return wrapper;
        }
        return wrapper;
    }

    @Override
    public final String resolveName() {
        int next = nextIndex + 89;
        lastIndex = next % 128;
        String version;
        if (next % 2 == 0) {
            version = AdRegistration.getVersion();
        } else {
            version = AdRegistration.getVersion();
            int length = ((Object[]) null).length;
        }
        return version;
    }

    @Override
    public final Map<String, AdapterInstance.BridgeHandler> createHandlers() {
        Map<String, AdapterInstance.BridgeHandler> handlers = new HashMap<String, AdapterInstance.BridgeHandler>();
        handlers.put(decodeString12(222, '\u0000', 15).intern(), new AdapterInstance.BridgeHandler() {

            @Override
            public Object handle(List<Object> args, BridgeContext ctx) {
                return AdBridge3.getPlatformId();
            }

        });

        handlers.put(decodeString12(237, '\u69a9', 13).intern(), new AdapterInstance.BridgeHandler() {

            @Override
            public Object handle(List<Object> args, BridgeContext ctx) {
                return AdBridge3.toAdType((String) args.get(0));
            }

        });

        handlers.put(decodeString12(250, '\u0000', 13).intern(), new AdapterInstance.BridgeHandler() {

            @Override
            public Object handle(List<Object> args, BridgeContext ctx) {
                AdBridge3.setAdListener((Ad) args.get(0), (AdListener) args.get(1));
                return null;
            }

        });

        handlers.put(decodeString12(263, '\u0000', 18).intern(), new AdapterInstance.BridgeHandler() {

            @Override
            public Object handle(List<Object> args, BridgeContext ctx) {
                return AdBridge3.wrapAdListener(AdBridge3.this, (AdListener) args.get(0), ctx);
            }

        });

        handlers.put(decodeString12(281, '\u0000', 25).intern(), new AdapterInstance.BridgeHandler() {

            @Override
            public Object handle(List<Object> args, BridgeContext ctx) {
                return AdBridge3.wrapActivityAdapter(AdBridge3.this, (AdActivity.AdActivityAdapter) args.get(0), ctx);
            }

        });
        int next = nextIndex + 51;
        lastIndex = next % 128;
        int parity = next % 2;
        return handlers;
    }

    @Override
    public final Class findClassFallback(String className) {
        int index = -1;
        switch (className.hashCode()) {
            case -2007616762:
                if (className.equals(decodeString12(64, '\u0000', 30).intern())) {
                    index = 3;
                }
                break;
            case -1856278195:
                if (className.equals(decodeString12(56, '\u3789', 8).intern())) {
                    int next = lastIndex + 99;
                    nextIndex = next % 128;
                    int parity = next % 2;
                    index = 2;
                }
                break;
            case -1836618638:
                if (className.equals(decodeString12(14, '\u0000', 10).intern())) {
                    int next = lastIndex + 105;
                    nextIndex = next % 128;
                    int parity = next % 2;
                    index = 0;
                }
                break;
            case -1244093461:
                if (className.equals(decodeString12(24, '\u0000', 32).intern())) {
                    int next = lastIndex + 17;
                    nextIndex = next % 128;
                    int parity = next % 2;
                    index = 1;
                }
                break;
            case 2115:
                if (className.equals(decodeString12(94, '\u0000', 2).intern())) {
                    index = 4;
                }
                break;
            case 297297259:
                if (className.equals(decodeString12(110, '\u0000', 22).intern())) {
                    int next = lastIndex + 115;
                    nextIndex = next % 128;
                    index = next % 2 != 0 ? 6 : 124;
                }
                break;
            case 320151695:
                if (className.equals(decodeString12(96, '\u0000', 14).intern())) {
                    int next = nextIndex + 113;
                    lastIndex = next % 128;
                    index = next % 2 != 0 ? 3 : 5;
                }
                break;
            case 783849221:
                if (className.equals(decodeString12(191, '\u0756', 12).intern())) {
                    index = 12;
                }
                break;
            case 930237053:
                if (className.equals(decodeString12(174, '\u0000', 17).intern())) {
                    int next = nextIndex + 63;
                    lastIndex = next % 128;
                    int parity = next % 2;
                    index = 11;
                }
                break;
            case 1036908700:
                if (className.equals(decodeString12(132, '\u0000', 14).intern())) {
                    index = 7;
                }
                break;
            case 1165508119:
                if (className.equals(decodeString12(164, '\u9cca', 10).intern())) {
                    int next = lastIndex + 95;
                    nextIndex = next % 128;
                    index = next % 2 != 0 ? 10 : 127;
                }
                break;
            case 1561344470:
                if (className.equals(decodeString12(146, '\uba8d', 12).intern())) {
                    index = 8;
                }
                break;
            case 1626778063:
                if (className.equals(decodeString12(203, '\u0000', 19).intern())) {
                    int next = lastIndex + 123;
                    nextIndex = next % 128;
                    index = next % 2 == 0 ? 61 : 13;
                }
                break;
            case 1955869213:
                if (className.equals(decodeString12(158, '\u0000', 6).intern())) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
            case 1:
                return AdActivity.class;
            case 2:
            case 3:
                return AdLayout.class;
            case 4:
                return Ad.class;
            case 5:
                return InterstitialAd.class;
            case 6:
                return ModelessInterstitialAd.class;
            case 7:
                return AdRegistration.class;
            case 8:
                return AdProperties.class;
            case 9:
                return AdProperties.AdType.class;
            case 10: {
                Class<AdListener> listenerClass = AdListener.class;
                int next = lastIndex + 121;
                nextIndex = next % 128;
                if (next % 2 == 0) {
                    int length = ((Object[]) null).length;
                    return listenerClass;
                }
                return listenerClass;
            }
            case 11:
                return AdActivity.AdActivityAdapter.class;
            case 12:
                return AdListenerWrapper.class;
            case 13:
                return AdActivityAdapterWrapper.class;
            default:
                return null;
        }
    }

    @Override
    public final String fallbackName() {
        int next = nextIndex + 105;
        lastIndex = next % 128;
        int parity = next % 2;
        String version = resolveName();
        Matcher m = Pattern.compile(decodeString12(0, '\u0000', 13).intern()).matcher(version);
        if (m.matches()) {
            int next2 = nextIndex + 41;
            lastIndex = next2 % 128;
            return m.group(1);
        }
        String[] parts = version.split(decodeString12(13, '\u0000', 1).intern());
        return parts[parts.length - 1];
    }

    public class AdActivityAdapterWrapper implements AdActivity.AdActivityAdapter, Supplier {
        public static int lastIndex;
        public static int nextIndex = 1;

        public AdActivity.AdActivityAdapter adapter;

        public AdActivityAdapterWrapper(AdActivity.AdActivityAdapter adapter, BridgeContext ctx) {
            this.adapter = adapter;
        }

        @Override
        public final Object get2() {
            int next = nextIndex + 87;
            lastIndex = next % 128;
            int parity = next % 2;
            AdActivity.AdActivityAdapter adapter = this.adapter;
            int next2 = lastIndex + 23;
            nextIndex = next2 % 128;
            if (next2 % 2 == 0) {
                int zero = 22 / 0;
                return adapter;
            }
            return adapter;
        }
    }

    public class AdListenerWrapper implements AdListener, Supplier {
        public static int lastIndex;
        public AdListener listener;

        public AdListenerWrapper(AdListener listener, BridgeContext ctx) {
            this.listener = listener;
        }

        @Override
        public final Object get2() {
            int next = lastIndex + 39;
            int wrapped = next % 128;

            AdListener adListener;
            if (next % 2 != 0) {
                adListener = this.listener;
            } else {
                adListener = this.listener;
                int length = ((Object[]) null).length;
            }
            return adListener;
        }
    }
}
