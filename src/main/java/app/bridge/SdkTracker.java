package app.bridge;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.kochava.base.Tracker;
import com.soomla.traceback.LogUtils;
import com.tenjin.android.TenjinSDK;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.singular.sdk.Singular;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkTracker
{
    public static int branchCounter;
    public static int branchSeed = 1;
    public static char[] keyChars = {};
    public static long keyMask = 4560878317892037631L;
    public List<AttributionInitializer> initializers = new ArrayList<>();
    public AdStore tracker;
    public TrackerSetup sink;

    public SdkTracker(Context context, TrackerSetup sink) {
        this.tracker = new AdStore(context, decodeString(0, '\uf07f', 27).intern(), decodeString(27, '\u0000', 26).intern());
        this.sink = sink;
    }

    public static AdStore getTracker(SdkTracker attributionTracker) {
        int step = branchCounter + 45;
        branchSeed = step % 128;
        int parity = step % 2;
        AdStore store = attributionTracker.tracker;
        int exitStep = branchSeed + 107;
        branchCounter = exitStep % 128;
        if ((exitStep % 2 != 0 ? 1 : 0) != 0) {
            try {
                int length = ((Object[]) null).length;
                return store;
            } catch (Throwable e) {
                throw e;
            }
        }
        return store;
    }

    // Decodes an obfuscated string stored in keyChars.
    public static String decodeString(int start, char key, int length) {
        int step = branchCounter + 123;
        branchSeed = step % 128;
        char[] chars;
        int index;
        if ((step % 2 == 0 ? 37 : 82) != 37) {
            chars = new char[length];
            index = 0;
        } else {
            chars = new char[length];
            index = 1;
        }
        for (; (index < length ? 1 : 0) != 0; index++) {
            chars[index] = (char) (int) (keyChars[start + index] ^ index * keyMask ^ key);
        }
        String text = new String(chars);
        int exitStep = branchCounter + 101;
        branchSeed = exitStep % 128;
        int parity = exitStep % 2;
        return text;
    }

    public static TrackerSetup getSink(SdkTracker attributionTracker) {
        int step = branchSeed + 75;
        branchCounter = step % 128;
        int marker = step % 2 != 0 ? 36 : 29;
        TrackerSetup setup = attributionTracker.sink;
        if (marker != 29) {
            try {
                ((SdkTracker) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int exitStep = branchCounter + 7;
        branchSeed = exitStep % 128;
        int parity = exitStep % 2;
        return setup;
    }

    public static JSONObject buildPayload(String destUrl, Map<String, String> params, String encryptedPayload) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(decodeString(168, '\u0000', 3).intern(), destUrl);
            payload.put(decodeString(171, '\u6cb8', 3).intern(), new JSONObject(params));
            payload.put(decodeString(174, '\u0000', 4).intern(), encryptedPayload);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(53, '\ufe0e', 25).intern(), decodeString(178, '\udd48', 30).intern(), e);
            int step = branchCounter + 111;
            branchSeed = step % 128;
            int parity = step % 2;
            return payload;
        }
        int step = branchCounter + 107;
        branchSeed = step % 128;
        int parity = step % 2;
        int exitStep = branchCounter + 111;
        branchSeed = exitStep % 128;
        int exitParity = exitStep % 2;
        return payload;
    }

    public static JSONObject buildEvent(String eventName, Map params, String extra) {
        int step = branchCounter + 45;
        branchSeed = step % 128;
        int parity = step % 2;
        JSONObject event = buildPayload(eventName, params, extra);
        int exitStep = branchCounter + 85;
        branchSeed = exitStep % 128;
        if ((exitStep % 2 == 0 ? 1 : 0) != 1) {
            return event;
        }
        try {
            int length = ((Object[]) null).length;
            return event;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void sendEvent(SdkTracker self, String eventName, Map params, String extra) {
        int step = branchSeed + 93;
        branchCounter = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            if (params == null) {
                return;
            }
        } else {
            try {
                int trap = 19 / 0;
            } catch (Throwable e) {
                throw e;
            }
            if (params == null) {
                return;
            }
        }
        // Events are keyed by the hash of their parameters.
        String eventKey = Integer.toHexString(params.hashCode());
        self.tracker.readValueAsync(decodeString(119, '\u0000', 14).intern() + eventName, new EventSender(self, eventKey, eventName, params, extra));
        int exitStep = branchSeed + 39;
        branchCounter = exitStep % 128;
        int parity = exitStep % 2;
    }

    public final boolean isTenjinAvailable() {
        int step = branchCounter + 67;
        branchSeed = step % 128;
        int parity = step % 2;
        boolean available = true;
        int branch = parity == 0 ? 0 : 1;
        try {
            if (branch != 1) {
                this.resolveTenjinClass();
                LogUtils.LogDebug(decodeString(67, '\ufe0e', 30).intern(), decodeString(21588, '\u0000', 114).intern());
                available = false;
            } else {
                this.resolveTenjinClass();
                LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(400, '\u0000', 20).intern());
            }
            return available;
        } catch (Throwable e) {
            LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(420, '\u0000', 25).intern());
            return false;
        }
    }

    public final boolean isYandexAvailable() {
        int step = branchSeed + 115;
        branchCounter = step % 128;
        int marker = step % 2 != 0 ? 54 : 30;
        boolean available = false;
        try {
            if (marker != 54) {
                this.resolveYandexClass();
                LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(445, '\u70c1', 24).intern());
                available = true;
            } else {
                this.resolveYandexClass();
                LogUtils.LogDebug(decodeString(103, '\ufe0e', 45).intern(), decodeString(29866, '\u70c1', 80).intern());
            }
            return available;
        } catch (Throwable e) {
            LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(469, '\u0000', 29).intern());
            return false;
        }
    }

    public final boolean isAppsFlyerAvailable() {
        int step = branchSeed + 69;
        branchCounter = step % 128;
        int parity = step % 2;
        try {
            this.resolveAppsFlyerClass();
            LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(208, '\u25e8', 23).intern());
        } catch (Throwable e) {
            LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(231, '\u0000', 28).intern());
            return false;
        }
        int exitStep = branchCounter + 99;
        branchSeed = exitStep % 128;
        int exitParity = exitStep % 2;
        return true;
    }

    public final boolean isKochavaAvailable() {
        int step = branchSeed + 43;
        branchCounter = step % 128;
        int branch = step % 2 != 0 ? 0 : 1;
        try {
            String tag;
            String message;
            if (branch != 1) {
                this.resolveKochavaClass();
                tag = decodeString(57, '\ufe0e', 12).intern();
                message = decodeString(3457, '\u15aa', 123);
            } else {
                this.resolveKochavaClass();
                tag = decodeString(53, '\ufe0e', 25).intern();
                message = decodeString(304, '\u15aa', 21);
            }
            LogUtils.LogDebug(tag, message.intern());
        } catch (Throwable e) {
            LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(325, '\u0000', 26).intern());
            return false;
        }
        int exitStep = branchSeed + 51;
        branchCounter = exitStep % 128;
        if ((exitStep % 2 != 0 ? 39 : 54) != 39) {
            return true;
        }
        try {
            int trap = 13 / 0;
            return true;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final boolean isAdjustAvailable() {
        int step = branchCounter + 29;
        branchSeed = step % 128;
        int marker = step % 2 == 0 ? 27 : 67;
        try {
            String tag;
            String message;
            if (marker != 27) {
                this.resolveAdjustClass();
                tag = decodeString(53, '\ufe0e', 25).intern();
                message = decodeString(259, '\ud2ab', 20);
            } else {
                this.resolveAdjustClass();
                tag = decodeString(48, '\ufe0e', 43).intern();
                message = decodeString(22957, '\ud2ab', 26);
            }
            LogUtils.LogDebug(tag, message.intern());
        } catch (Throwable e) {
            LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(279, '\u0000', 25).intern());
            return false;
        }
        int exitStep = branchCounter + 13;
        branchSeed = exitStep % 128;
        int parity = exitStep % 2;
        return true;
    }

    public final boolean isSingularAvailable() {
        int step = branchSeed + 49;
        branchCounter = step % 128;
        int marker = step % 2 != 0 ? 26 : 32;
        boolean available = false;
        try {
            if (marker != 26) {
                this.resolveSingularClass();
                LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(351, '\u712e', 22).intern());
                available = true;
            } else {
                this.resolveSingularClass();
                LogUtils.LogDebug(decodeString(35, '\ufe0e', 38).intern(), decodeString(16288, '\u712e', 116).intern());
            }
        } catch (Throwable e) {
            LogUtils.LogDebug(decodeString(53, '\ufe0e', 25).intern(), decodeString(373, '\u4301', 27).intern());
            return false;
        }
        int exitStep = branchSeed + 73;
        branchCounter = exitStep % 128;
        if ((exitStep % 2 != 0 ? 9 : 91) != 91) {
            try {
                int length = ((Object[]) null).length;
                return available;
            } catch (Throwable e) {
                throw e;
            }
        }
        return available;
    }

    public final void reportAttribution(Context ctx, JSONObject obj) {
        int step = branchSeed + 45;
        branchCounter = step % 128;
        int parity = step % 2;
        int unavailable = 0;
        int directCheck = parity != 0 ? 0 : 1;
        try {
            if (directCheck != 0) {
                if (!this.isAppsFlyerAvailable()) {
                    return;
                }
            } else {
                boolean available = this.isAppsFlyerAvailable();
                ((SdkTracker) null).hashCode();
                if ((available ? 1 : unavailable) != 1) {
                    return;
                }
            }
            AttributionHelper.putAppsFlyerUid(ctx, obj);
        } catch (Throwable e) {
            ErrorLogger.logErrorWithJson(decodeString(53, '\ufe0e', 25).intern(), decodeString(133, '\ue720', 26).intern(), decodeString(159, '\u4a30', 9).intern(), e, null);
            return;
        }
        int exitStep = branchCounter + 69;
        branchSeed = exitStep % 128;
        int exitParity = exitStep % 2;
    }

    public final void initialize(Context ctx) {
        Throwable error;
        addKochava: {
            try {
                if (this.isAppsFlyerAvailable()) {
                    this.initializers.add(new AttributionHelper());
                }
                if (this.isAdjustAvailable()) {
                    this.initializers.add(new AttributionHelper2());
                }
                if ((this.isKochavaAvailable() ? 69 : 76) != 69) {
                    break addKochava;
                }
            } catch (Throwable e) {
                error = e;
                ErrorLogger.logErrorWithJson(decodeString(53, '\ufe0e', 25).intern(), decodeString(78, '\u0000', 30).intern(), decodeString(108, '\u1a04', 11).intern(), error, null);
                return;
            }
            int step = branchSeed + 5;
            branchCounter = step % 128;
            int parity = step % 2;
            try {
                this.initializers.add(AttributionBase.createInstance());
            } catch (Throwable e) {
                error = e;
                ErrorLogger.logErrorWithJson(decodeString(53, '\ufe0e', 25).intern(), decodeString(78, '\u0000', 30).intern(), decodeString(108, '\u1a04', 11).intern(), error, null);
                return;
            }
        }
        try {
            if (this.isSingularAvailable()) {
                this.initializers.add(new AttributionTracker());
            }
            if (this.isTenjinAvailable()) {
                this.initializers.add(new TenjinInstallTracker());
            }
            if (this.isYandexAvailable()) {
                this.initializers.add(new MetricaDeviceIdProvider());
            }
            this.initializers.add(new ReferrerStore());
            Iterator<AttributionInitializer> iterator = this.initializers.iterator();
            while (iterator.hasNext()) {
                SdkTracker self = this;
                iterator.next().start(ctx, new ReportSink() {
                    @Override
                    public final void send(String eventName, Map<String, String> params, String extra) {
                        SdkTracker.sendEvent(self, eventName, params, extra);
                    }
                });
            }
        } catch (Throwable e) {
            error = e;
            ErrorLogger.logErrorWithJson(decodeString(53, '\ufe0e', 25).intern(), decodeString(78, '\u0000', 30).intern(), decodeString(108, '\u1a04', 11).intern(), error, null);
            return;
        }
        int exitStep = branchCounter + 91;
        branchSeed = exitStep % 128;
        int exitParity = exitStep % 2;
    }

    public abstract Class resolveYandexClass() throws ClassNotFoundException;

    public abstract Class resolveAdjustClass() throws ClassNotFoundException;

    public abstract Class resolveAppsFlyerClass() throws ClassNotFoundException;

    public abstract Class resolveTenjinClass() throws ClassNotFoundException;

    public abstract Class resolveSingularClass() throws ClassNotFoundException;

    public abstract Class resolveKochavaClass() throws ClassNotFoundException;

    public static class SdkClassResolver extends SdkTracker
    {
        public static char cipherKeyFirst = '\u5b5e';
        public static char cipherKeySecond = '\u9e23';
        public static char cipherKeyThird = '\u092c';
        public static char cipherKeyFourth = '\uee16';
        public static int resolverCounter;
        public static int resolverSeed = 1;

        public SdkClassResolver(Context context, TrackerSetup reportSink) {
            super(context, reportSink);
        }

        // Deciphers an encoded class name two chars at a time; the first output char holds the length.
        public static String decipher(String encoded) {
            Object source = encoded;
            int step = resolverSeed + 57;
            resolverCounter = step % 128;
            convert: {
                if (step % 2 != 0) {
                    try {
                        ((SdkClassResolver) null).hashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (encoded == null) {
                        break convert;
                    }
                } else if ((encoded != null ? 0 : 1) != 0) {
                    break convert;
                }
                source = encoded.toCharArray();
                int convertStep = resolverSeed + 89;
                resolverCounter = convertStep % 128;
                int convertParity = convertStep % 2;
            }
            char[] input = (char[]) source;
            char[] output = new char[input.length];
            char[] block = new char[2];
            int index = 0;
            while ((index < input.length ? 0 : 1) != 1) {
                block[0] = input[index];
                int next = index + 1;
                block[1] = input[next];
                CharCipher2.decipherBlock(block, cipherKeyFirst, cipherKeySecond, cipherKeyThird, cipherKeyFourth);
                output[index] = block[0];
                output[next] = block[1];
                index += 2;
                int loopStep = resolverCounter + 113;
                resolverSeed = loopStep % 128;
                int loopParity = loopStep % 2;
            }
            char length = output[0];
            return new String(output, 1, length);
        }

        @Override
        public Class resolveYandexClass() throws ClassNotFoundException {
            int step = resolverCounter + 61;
            resolverSeed = step % 128;
            Class of;
            if ((step % 2 == 0 ? 0 : 1) != 0) {
                of = Class.forName(decipher("")
                        .intern());
            } else {
                of = Class.forName(decipher("")
                        .intern());
                try {
                    ((SdkClassResolver) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            return of;
        }

        @Override
        public Class resolveAdjustClass() throws ClassNotFoundException {
            int step = resolverSeed + 19;
            resolverCounter = step % 128;
            Class of;
            if ((step % 2 != 0 ? 55 : 31) != 31) {
                of = Class.forName(decipher("")
                        .intern());
                try {
                    ((SdkClassResolver) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                of = Class.forName(decipher("")
                        .intern());
            }
            int exitStep = resolverSeed + 77;
            resolverCounter = exitStep % 128;
            int parity = exitStep % 2;
            return of;
        }

        @Override
        public Class resolveAppsFlyerClass() throws ClassNotFoundException {
            int step = resolverCounter + 5;
            resolverSeed = step % 128;
            Class of;
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                of = Class.forName(decipher("")
                        .intern());
                try {
                    ((SdkClassResolver) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                of = Class.forName(decipher("")
                        .intern());
            }
            int exitStep = resolverSeed + 17;
            resolverCounter = exitStep % 128;
            if ((exitStep % 2 != 0 ? 16 : 30) != 16) {
                return of;
            }
            try {
                int length = ((Object[]) null).length;
                return of;
            } catch (Throwable e) {
                throw e;
            }
        }

        @Override
        public Class resolveTenjinClass() throws ClassNotFoundException {
            int step = resolverCounter + 43;
            resolverSeed = step % 128;
            Class of;
            if ((step % 2 == 0 ? 1 : 0) != 0) {
                of = Class.forName(decipher("")
                        .intern());
                try {
                    int trap = 72 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                of = Class.forName(decipher("")
                        .intern());
            }
            int exitStep = resolverCounter + 99;
            resolverSeed = exitStep % 128;
            int parity = exitStep % 2;
            return of;
        }

        @Override
        public Class resolveSingularClass() throws ClassNotFoundException {
            int step = resolverCounter + 25;
            resolverSeed = step % 128;
            Class of;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                of = Class.forName(decipher("")
                        .intern());
            } else {
                of = Class.forName(decipher("")
                        .intern());
                try {
                    ((SdkClassResolver) null).hashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            return of;
        }

        @Override
        public Class resolveKochavaClass() throws ClassNotFoundException {
            int step = resolverSeed + 35;
            resolverCounter = step % 128;
            int parity = step % 2;
            Class of = Class.forName(decipher("")
                    .intern());
            int exitStep = resolverCounter + 69;
            resolverSeed = exitStep % 128;
            int exitParity = exitStep % 2;
            return of;
        }
    }

    // Resolves the SDK classes through direct references.
    public static final class DefaultSdkClasses extends SdkClassResolver
    {
        public DefaultSdkClasses(Context context, TrackerSetup sink) {
            super(context, sink);
        }

        @Override
        public final Class resolveYandexClass() throws ClassNotFoundException {
            return YandexMetrica.class;
        }

        @Override
        public final Class resolveAdjustClass() throws ClassNotFoundException {
            return Adjust.class;
        }

        @Override
        public final Class resolveAppsFlyerClass() throws ClassNotFoundException {
            return AppsFlyerLib.class;
        }

        @Override
        public final Class resolveTenjinClass() throws ClassNotFoundException {
            return TenjinSDK.class;
        }

        @Override
        public final Class resolveSingularClass() throws ClassNotFoundException {
            return Singular.class;
        }

        @Override
        public final Class resolveKochavaClass() throws ClassNotFoundException {
            return Tracker.class;
        }
    }
}
