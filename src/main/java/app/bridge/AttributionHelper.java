package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.soomla.traceback.LogUtils;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// Collects AppsFlyer conversion data and forwards it to a ReportSink.
// A wrapping listener reports the data when AppsFlyer delivers it.
// A delayed task falls back to the install referrer or stored data and retries up to 20 times.
// Once data has been reported, the fallback stops.

public final class AttributionHelper implements AttributionInitializer {

    // Encoded characters for decode()
    public static char[] stringChars = {};

    // Key for decode()
    public static long stringKey = 418143154562853866L;

    // Set once conversion data has been reported
    public boolean reportPending = false;

    // When true, listener is installed and ready
    public boolean listenerAttached = false;

    // Counts how many retries were done
    public int retryCount = 0;

    // Finds AppsFlyer's internal listener field via reflection
    public ClientLoader reflector = new ClientLoader();

    // Starts attribution process
    // Installs listener and retry timer
    @Override
    public final void start(Context context, ReportSink callback) {
        // Do setup on main thread
        new Handler(Looper.getMainLooper())
                .post(new ListenerRegistrationTask(this, context, callback));

        // After 5 seconds, try manual fetch if needed
        new Handler(Looper.getMainLooper())
                .postDelayed(new ConversionRetryTask(this, context, callback), 5000L);
    }

    // Installs AppsFlyer listener
    // Wraps original listener if needed
    public static void registerListener(AttributionHelper helper, Context context, ReportSink cb) {
        try {
            AppsFlyerConversionListener current;

            // I search internal field to avoid double wrapping
            Field f = helper.reflector.getConfig()
                    .findField(AppsFlyerLib.getInstance().getClass(),
                            AppsFlyerConversionListener.class,
                            0,
                            true,
                            0,
                            0,
                            false,
                            0);
            f.setAccessible(true);
            current = (AppsFlyerConversionListener) f.get(AppsFlyerLib.getInstance());

            // If not wrapped yet, wrap now
            if (!(current instanceof ConversionListenerWrapper)) {
                ConversionListenerWrapper wrapper =
                        helper.new ConversionListenerWrapper(context, current, cb);
                AppsFlyerLib.getInstance().registerConversionListener(context, wrapper);
            }

            helper.listenerAttached = true;
        } catch (Throwable t) {
            ErrorLogger.logErrorWithJson(
                    decode(3, '\0', 25).intern(),
                    decode(224, '\0', 28).intern(),
                    decode(82, '\ub7dc', 9).intern(),
                    t,
                    null);
        }
    }

    // Hands the data to the task runner for reporting
    public static void dispatchConversionData(AttributionHelper helper, Context context, Map raw,
            ReportSink cb) {
        ConversionReporter reporter = new ConversionReporter(helper, cb, raw, context);
        TaskRunner.submit(reporter);
    }

    // Converts non-null values to strings and hands them to the task runner for reporting
    public static void dispatchStringifiedData(AttributionHelper helper, Context context, Map input,
            ReportSink cb) {
        Map<String, String> target = new java.util.HashMap<>();
        Iterator<String> keys = input.keySet().iterator();
        String key;
        Object value;
        while (true) {
            if (keys.hasNext()) {
                key = keys.next();
                value = input.get(key);
                if (value != null) {
                    target.put(key, value.toString());
                }
            } else {
                break;
            }
        }
        ConversionReporter reporter = new ConversionReporter(helper, cb, target, context);
        TaskRunner.submit(reporter);
        return;
    }

    // Returns AppsFlyer UID
    public static String currentUid(Context context) {
        String uid = fetchAppsFlyerUid(context);
        return uid;
    }

    // Adds the AppsFlyer UID to the given JSON object
    public static void putAppsFlyerUid(Context context, JSONObject object) {
        try {
            object.put(decode(0, '\u3660', 3).intern(), fetchAppsFlyerUid(context));
        } catch (JSONException e) {
            LogUtils.LogError(decode(3, '\0', 25).intern(), decode(28, '\0', 27).intern(), e);
        }
    }

    // Reads AppsFlyer UID safely
    public static String fetchAppsFlyerUid(Context ctx) {
        try {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(ctx);
        } catch (Throwable t) {
            ErrorLogger.logErrorWithJson(
                    decode(3, '\0', 25).intern(),
                    decode(55, '\0', 27).intern(),
                    decode(82, '\ub7dc', 9)
                            .intern(),
                    t,
                    null);
            return null;
        }
    }

    // Returns retry count
    public static int getRetryCount(AttributionHelper helper) {
        int value = helper.retryCount;
        return value;
    }

    // Returns whether data was already reported
    public static boolean isPending(AttributionHelper helper) {
        boolean value = helper.reportPending;
        return value;
    }

    // Returns listener status
    public static boolean isListenerAttached(AttributionHelper helper) {
        boolean value = helper.listenerAttached;
        return value;
    }

    // Increases retry counter
    public static int incrementRetry(AttributionHelper helper) {
        int value = helper.retryCount++;
        return value;
    }

    // Marks data as reported
    public static boolean resetPending(AttributionHelper helper) {
        helper.reportPending = true;
        return true;
    }

    // Loads conversion data from the install referrer or from stored preferences
    public static Map loadConversionData(Context ctx) throws RuntimeException {
        SharedPreferences prefs =
                ctx.getSharedPreferences(decode(91, '\0', 14).intern(),
                        Context.MODE_PRIVATE);

        // AppsFlyer referrer
        String appsReferrer =
                AppsFlyerProperties.getInstance().getReferrer(ctx);

        if (appsReferrer != null && appsReferrer.length() > 0) {
            boolean hasMarker = appsReferrer.contains(decode(105, '\ua1a6', 9).intern());
            if (hasMarker) {
                return parseReferrer(ctx, appsReferrer);
            }
        }

        // Stored data
        String stored = prefs.getString(decode(114, '\ua4a1', 13).intern(), null);
        if (stored != null) {
            if (stored.length() <= 0) {
                throw new RuntimeException();
            }
            return parseJsonToMap(stored);
        }

        throw new RuntimeException();
    }

    // Converts referrer string into a map
    public static Map<String, String> parseReferrer(Context ctx, String referrer) {
        Map<String, String> result = new LinkedHashMap<>();
        String[] parts = referrer.split(decode(127, '\u7e42', 1).intern());
        int i = 0;
        int length = parts.length;
        boolean dropMappedKey = false;

        while (true) {
            if (i < length) {
                String part = parts[i];
                int separatorIndex = part.indexOf(decode(128, '\0', 1).intern());
                String key = separatorIndex > 0 ? part.substring(0, separatorIndex) : part;
                if (!result.containsKey(key)) {

                    // Some keys are stored under another name
                    if (key.equals(decode(129, '\u1694', 1).intern())) {
                        key = decode(130, '\uf4a5', 8).intern();
                    } else if (key.equals(decode(138, '\u19ba', 3).intern())) {
                        key = decode(141, '\u3018', 12).intern();
                    } else if (key.equals(decode(153, '\u30a4', 6).intern())) {
                        key = decode(159, '\u0854', 6).intern();
                        dropMappedKey = true;
                    }

                    result.put(key, new String());
                }

                if (separatorIndex > 0 && part.length() > separatorIndex + 1) {
                    result.put(key, part.substring(separatorIndex + 1));
                } else {
                    result.put(key, null);
                }

                i++;
            } else {
                break;
            }
        }

        // Add missing install time
        try {
            if (!result.containsKey(decode(165, '\u034a', 12).intern())) {
                PackageInfo pkg = ctx.getPackageManager()
                        .getPackageInfo(ctx.getPackageName(), 0);
                long installTime = pkg.firstInstallTime;
                DateFormat format =
                        new SimpleDateFormat(decode(177, '\u90ee', 19).intern());
                String time = format.format(new Date(installTime));
                result.put(decode(165, '\u034a', 12).intern(), time);
            }
        } catch (Exception ignored) {

        }

        // Add a default value when the key is missing
        if (!result.containsKey(decode(196, '\ue6be', 9).intern())) {
            result.put(decode(196, '\ue6be', 9).intern(), decode(205, '\ue3bc', 11).intern());
        }

        // Remove the remapped key when the last alias was seen
        if (dropMappedKey) {
            result.remove(decode(141, '\u3018', 12).intern());
        }

        return result;
    }

    // Parses JSON string into a map
    public static Map<String, String> parseJsonToMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String[] forbiddenKeys = new String[]{
                        decode(216, '\0', 8).intern()
                };
                boolean allowed = true;

                if (Arrays.asList(forbiddenKeys).contains(key)) {
                    allowed = false;
                }

                if (allowed) {
                    String value = obj.getString(key);
                    map.put(key, value);
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return map;
    }

    // Decodes a string from stringChars
    public static String decode(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (stringChars[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    // Wrapper listener around original listener
    public final class ConversionListenerWrapper implements AppsFlyerConversionListener {

        // Keys for decodeBlocks()
        public static char firstKey = '\uc128';
        public static char secondKey = '\u1572';
        public static char thirdKey = '\udd17';
        public static char fourthKey = '\u7235';

        public AppsFlyerConversionListener listener;
        public ReportSink callback;
        public Context context;

        public AttributionHelper outer = AttributionHelper.this;

        public ConversionListenerWrapper(Context ctx, AppsFlyerConversionListener orig, ReportSink cb) {
            this.context = ctx.getApplicationContext();
            this.listener = orig;
            this.callback = cb;
        }

        // Decodes a string in two-char blocks; the first result char holds the length
        public static String decodeBlocks(String src) {
            char[] buf = src.toCharArray();
            char[] out = new char[buf.length];
            char[] pair = new char[2];
            for (int i = 0; i < buf.length; i += 2) {
                pair[0] = buf[i];
                pair[1] = buf[i + 1];
                BlockCipher.decrypt(pair, firstKey, secondKey, thirdKey, fourthKey);
                out[i] = pair[0];
                out[i + 1] = pair[1];
            }
            return new String(out, 1, out[0]);
        }

        @Override
        public final void onConversionDataSuccess(Map<String, Object> data) {

            // Convert and send data
            try {
                dispatchStringifiedData(outer, context, data, callback);
            } catch (Throwable t) {
                ErrorLogger.logErrorWithStack(decodeBlocks("").intern(), decodeBlocks("").intern(), t,
                        false);
            }

            // Continue to original or end
            if (listener != null) {
                listener.onConversionDataSuccess(data);
            }
        }

        @Override
        public final void onConversionDataFail(String message) {

            // Continue to original or end
            if (listener != null) {
                listener.onConversionDataFail(message);
            }
        }

        @Override
        public final void onAppOpenAttribution(Map<String, String> data) {

            // Continue to original or end
            if (listener != null) {
                listener.onAppOpenAttribution(data);
            }
        }

        @Override
        public final void onAttributionFailure(String message) {

            // Continue to original or end
            if (listener != null) {
                listener.onAttributionFailure(message);
            }
        }
    }
}
