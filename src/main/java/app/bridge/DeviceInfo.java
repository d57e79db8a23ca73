/*
 * Gathers device facts such as identifiers, country, screen size, location, Wi-Fi, memory, mobile
 * network, traffic and battery, and writes them into JSONObject maps under keys that are decoded
 * at run time from a static char table. Identifiers, country and screen size are computed once and
 * cached in static fields, and the screen size is filled in only after initApplication or
 * initActivity runs. Battery data arrives through updateBatteryInfo and is read back by
 * putBatteryInfo, with both guarded by the ReflectionLock class monitor. An instance holds a
 * Context, and its two build methods call the static put methods to produce one map each.
 */
package app.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.soomla.traceback.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    /**
     * Stays null until updateBatteryInfo first runs, so putBatteryInfo adds nothing before then.
     */
    public static JSONObject batteryInfo = null;

    /**
     * Encoded characters read by decodeString; the highest range used, offset 740 with length 51,
     * ends exactly at index 791, the table's size.
     */
    public static char[] decodeTable;

    public static long xorKey;

    /**
     * Null means not yet looked up, and "" means a lookup failed and must not be retried.
     */
    public static String advertisingId = null;
    public static String androidId = null;
    /**
     * Null means unknown, so getCountryCode tries again on its next call.
     */
    public static String countryCode = null;
    /**
     * A single shared object; putScreenInfo embeds this same instance, so later size updates show
     * in maps built earlier.
     */
    public static JSONObject screenInfo = null;

    static {
        initDecoder();
    }

    /**
     * Runs from the static initializer before any decodeString call; reads the encoded bytes as
     * big-endian UTF-16 chars into a 791-char table and sets the key that mixes in each position.
     */
    public static void initDecoder() {
        try {
            char[] table = new char[791];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 791);
            decodeTable = table;
            xorKey = 6712607082748197288L;
        } catch (Throwable t) {
            // Any Throwable is rethrown unchanged, so a failure here surfaces from the class's
            // static initialization.
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure turns this cast into a no-op, so a checked exception passes through
        // callers that do not declare it.
        throw (T) thrown;
    }

    // Decodes an obfuscated string from the lookup table.
    public static String decodeString(int offset, char modifier, int length) {
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            // The key term is i * xorKey cut to its low 16 bits, and it is zero at i = 0, so the
            // first char is just table[offset] ^ modifier; with modifier '\0' it is the table
            // entry itself.
            buffer[i] = (char) (decodeTable[offset + i] ^ i * xorKey ^ modifier);
        }
        return new String(buffer);
    }

    /**
     * Falls back to the Android ID only when no advertising ID is available; getAndroidId
     * substitutes a decoded constant when the system value is empty.
     */
    public static String getDeviceId(Context context) {
        String id = getAdvertisingId(context);
        if (null != id) {
            return id;
        }

        id = getAndroidId(context);
        return id;
    }

    public static boolean isAdTrackingLimited(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled();
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * The first call blocks on Google Play services, and later calls return the cached result;
     * Errors are caught as well as Exceptions, so a missing or broken services library also leads
     * to the fallback provider.
     */
    public static String getAdvertisingId(final Context context) {
        if (advertisingId == null) {
            try {
                // get advertisingId from Google Services
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();

            } catch (Error e) {
                advertisingId = getFallbackAdvertisingId(context, e);
            } catch (Exception e) {
                advertisingId = getFallbackAdvertisingId(context, e);
            }

            // unable to get id
            if (advertisingId == null) {
                // The empty-string sentinel records the failure, so the costly lookup is not
                // repeated on later calls.
                advertisingId = "";
            }
        }

        // Callers only ever see a non-empty ID or null, never the sentinel.
        if (TextUtils.isEmpty(advertisingId)) {
            return null;
        } else {
            return advertisingId;
        }
    }

    /**
     * Returns the FallbackIdProvider ID, or null if that provider throws; in debug logging the
     * original Play services failure e is logged, not the fallback's exception.
     */
    public static String getFallbackAdvertisingId(Context context, Throwable e) {
        LogUtils.LogWarning(decodeString(10, '\ucf7f', 18).intern(), decodeString(60, '\0', 56).intern());
        try {
            FallbackIdProvider myTracker = FallbackIdProvider.getInstance(context);
            String trackerId = myTracker.getId();

            return trackerId;
        } catch (Exception f) {
            LogUtils.LogWarning(decodeString(10, '\ucf7f', 18).intern(), decodeString(116, '\u4402', 58).intern());
            if (LogUtils.logDebug)
            {
                Log.w(decodeString(10, '\ucf7f', 18).intern(), e);
            }
        }

        return null;
    }

    /**
     * Takes the country from the configured locale first and uses reverse geocoding of the newest
     * known location only when the locale has no country.
     */
    public static synchronized String getCountryCode(Context context) {
        // get best country
        if (countryCode == null) {
            // get country code from device
            countryCode = context.getResources().getConfiguration().locale.getCountry();

            // get country from location
            if (TextUtils.isEmpty(countryCode)) {
                // get location
                final Location lastBestLocation = getBestLastKnownLocation(context);

                // get country from location
                countryCode = getCountryFromLocation(context, lastBestLocation);

                // A failed lookup is not cached, so the next call searches again, while this call
                // returns "" instead of null.
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = null;
                    LogUtils.LogWarning(decodeString(10, '\ucf7f', 18).intern(), decodeString(716, '\0', 24).intern());
                    return "";
                }
            }
        }

        // return country code
        return countryCode;
    }

    public static synchronized JSONObject getScreenInfo() {
        if (null == screenInfo) {
            screenInfo = new JSONObject();
            try {
                // Both dimensions start as -1 placeholders until fillScreenSize writes real pixel
                // counts.
                screenInfo.put(decodeString(178, '\0', 1).intern(), -1);
                screenInfo.put(decodeString(179, '\u9fb3', 1).intern(), -1);
            } catch (JSONException e) {
                // won't happen here!
            }
        }

        return screenInfo;
    }

    public static void initApplication(Application application) {
        if (application != null) {
            fillScreenSize(application.getApplicationContext());
        }
    }

    /**
     * Both init methods use the application context, so the size comes from the application's
     * resources rather than the activity's.
     */
    public static synchronized void initActivity(Activity activity) {
        if (activity != null) {
            fillScreenSize(activity.getApplicationContext());
        }
    }

    public static String getCountryFromLocation(Context context, Location location) {
        String country = null;

        if (location != null) {
            Geocoder geocoder = new Geocoder(context);
            List<Address> listAddresses = null;
            try {
                // Asks for at most one address; a null location skips geocoding and yields null,
                // and an IOException is logged and also yields null.
                listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (listAddresses != null && listAddresses.size() > 0) {
                    country = listAddresses.get(0).getCountryCode();
                }
            } catch (IOException e) {
                LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(740, '\ud326', 51).intern(), e);
            }
        }

        return country;
    }

    /**
     * Picks the fix with the largest getTime across all providers; any exception, such as a
     * SecurityException when location permission is missing, makes the result null.
     */
    public static Location getBestLastKnownLocation(Context context) {
        try {
            LocationManager mLocationManager = (LocationManager) context.getSystemService(decodeString(249, '\0', 8).intern());
            List<String> providers = mLocationManager.getAllProviders();
            Location bestLastKnownLocation = null;
            for (String provider : providers) {
                Location lastKnownLocation = mLocationManager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    if (bestLastKnownLocation == null) {
                        bestLastKnownLocation = lastKnownLocation;
                    } else {
                        // A strict comparison keeps the earlier provider's fix when two fixes have
                        // equal times.
                        if (bestLastKnownLocation.getTime() < lastKnownLocation.getTime()) {
                            bestLastKnownLocation = lastKnownLocation;
                        }
                    }
                }
            }

            return bestLastKnownLocation;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Overwrites the two placeholder entries in the shared screen object; null resources or
     * metrics leave the existing values in place.
     */
    public static synchronized void fillScreenSize(Context context) {

        if (context == null) return;
        try {
            Resources resources = context.getResources();
            if (resources == null) return;
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics == null) return;

            // The inner handler covers JSON writes and the outer one covers resource access, so
            // each failure logs its own message.
            try {
                JSONObject uo = getScreenInfo();
                uo.put(decodeString(178, '\0', 1).intern(), displayMetrics.widthPixels);
                uo.put(decodeString(179, '\u9fb3', 1).intern(), displayMetrics.heightPixels);
            } catch (Exception ex) {
                LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(224, '\0', 25).intern(), ex);
            }
        } catch (Exception e) {
            LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(180, '\0', 44).intern(), e);
        }
    }

    public static void putLastLocation(Context context, JSONObject result) {
        try {
            LocationManager mLocationManager = (LocationManager) context.getSystemService(decodeString(249, '\0', 8).intern());
            // Without the checked permission nothing is written, and a single named provider is
            // read rather than the newest across providers.
            if (SystemInfo.hasPermission(context, decodeString(257, '\0', 39).intern())) {
                Location lastKnownLocation = mLocationManager.getLastKnownLocation(decodeString(296, '\0', 7).intern());
                if (lastKnownLocation != null) {
                    String key = decodeString(303, '\ub8fe', 4).intern();
                    String sep = decodeString(338, '\ub8c8', 1).intern();
                    // Six values joined by one separator: latitude, longitude, accuracy, altitude,
                    // speed and bearing; for example 1.5, 2.25 and so on become "1.5", sep,
                    // "2.25", sep and so forth.
                    result.put(key, "" + lastKnownLocation.getLatitude() + sep + lastKnownLocation.getLongitude() + sep + lastKnownLocation.getAccuracy() + sep + lastKnownLocation.getAltitude() + sep + lastKnownLocation.getSpeed() + sep + lastKnownLocation.getBearing());
                }
            }
        } catch (Exception e) {
            LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(307, '\0', 31).intern() + e.getLocalizedMessage());
        }
    }

    public static void putWifiInfo(Context context, JSONObject result) {
        try {
            if (!SystemInfo.hasPermission(context, decodeString(571, '\ufa4e', 36).intern())) {
                return;
            }
            WifiManager wifiManager = (WifiManager) context.getSystemService(decodeString(607, '\u128d', 4).intern());
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            // The supplicant state is always written, while signal strength and link speed are
            // added only once association has COMPLETED.
            result.put(decodeString(611, '\u2831', 4).intern(), connectionInfo.getSupplicantState());
            if (connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                result.put(decodeString(615, '\u4dd4', 4).intern(), connectionInfo.getRssi());
                result.put(decodeString(619, '\u7837', 4).intern(), connectionInfo.getLinkSpeed());
            }

        } catch (Exception e) {
            LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(623, '\0', 31).intern(), e);
        }
    }


    public static void putMemoryInfo(Context context, JSONObject result) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(decodeString(339, '\0', 8).intern());
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);

            // Integer division by 1048576 gives whole mebibytes, so 3,221,225,472 bytes become
            // 3072 and anything under 1 MiB becomes 0.
            result.put(decodeString(347, '\0', 4).intern(), mi.availMem / 1048576L);
            result.put(decodeString(351, '\u58b4', 4).intern(), mi.threshold / 1048576L);
            // The low-memory flag is written only when true, so a missing key means not low.
            if (mi.lowMemory) {
                result.put(decodeString(355, '\ub687', 4).intern(), mi.lowMemory);
            }
            // totalMem exists only from API 16, so older devices skip this key.
            if (Build.VERSION.SDK_INT >= 16) {
                result.put(decodeString(359, '\u0d03', 4).intern(), mi.totalMem / 1048576L);
            }

        } catch (Throwable e) {
            LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(363, '\0', 28).intern() + e.getLocalizedMessage());
        }
    }

    public static void putScreenInfo(JSONObject userObject) {
        try {
            userObject.put(decodeString(174, '\ud2eb', 4).intern(), getScreenInfo());
        } catch (JSONException ignore) {
        }
    }

    public static String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), decodeString(0, '\0', 10).intern());

            if (TextUtils.isEmpty(androidId)) {
                LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(28, '\0', 25).intern());
                androidId = decodeString(53, '\0', 7).intern();
            }
        }

        return androidId;
    }

    public static void putNetworkInfo(Context context, JSONObject result, boolean isNew) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decodeString(434, '\u60b1', 12).intern());
            TelephonyManager tm = (TelephonyManager) context.getSystemService(decodeString(446, '\u026a', 5).intern());

            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetwork != null) {
                result.put(decodeString(451, '\0', 4).intern(), mobileNetwork.getState()); // CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING, SUSPENDED, UNKNOWN

                // Type, operator and country details are written only while the mobile network is
                // CONNECTED, and SIM operator fields are added only when isNew is true.
                if (mobileNetwork.getState() == NetworkInfo.State.CONNECTED) { // connected to mobile network
                    result.put(decodeString(455, '\0', 5).intern(), mobileNetwork.getType()); // TYPE_MOBILE
                    result.put(decodeString(460, '\u45be', 4).intern(), mobileNetwork.getTypeName()); // "MOBILE"
                    result.put(decodeString(464, '\0', 5).intern(), mobileNetwork.getSubtype()); // NETWORK_TYPE_XXXX
                    result.put(decodeString(469, '\u28c3', 4).intern(), mobileNetwork.getSubtypeName());
                    result.put(decodeString(473, '\0', 4).intern(), tm.getNetworkOperator());
                    result.put(decodeString(477, '\0', 4).intern(), tm.getNetworkOperatorName());
                    result.put(decodeString(481, '\0', 4).intern(), tm.getNetworkCountryIso());
                    if (isNew) {
                        result.put(decodeString(485, '\0', 4).intern(), tm.getSimOperator());
                        result.put(decodeString(489, '\u556e', 4).intern(), tm.getSimOperatorName());
                    }
                }
            }

            // Cell location is written if either decoded permission is held; a null service from
            // getSystemService raises an exception that is logged here.
            if (SystemInfo.hasPermission(context, decodeString(493, '\0', 41).intern()) || SystemInfo.hasPermission(context, decodeString(257, '\0', 39).intern())) {
                result.put(decodeString(534, '\0', 4).intern(), tm.getCellLocation());
            }
        } catch (Exception e) {
            LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(538, '\0', 33).intern(), e);
        }
    }

    public static void putNetworkTraffic(JSONObject result) {
        try {
            long rx = TrafficStats.getTotalRxBytes();
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();

            // -1 is TrafficStats.UNSUPPORTED, so devices without byte counters get neither traffic
            // key.
            if (rx != -1) {
                long currentRx = TrafficStats.getTotalRxBytes();
                int bytes = Math.round((currentRx - rx) * (1000.0F / (endTime - startTime)));

                result.put(decodeString(391, '\0', 4).intern(), bytes);
                // The running count of bytes received since device boot.
                result.put(decodeString(395, '\0', 4).intern(), currentRx);
            }
        } catch (Throwable e) {
            LogUtils.LogError(decodeString(10, '\ucf7f', 18).intern(), decodeString(399, '\u24b9', 35).intern(), e);
        }
    }

    /**
     * Replaces the whole cached object under the lock shared with putBatteryInfo, so a reader
     * never sees a half-updated map; missing extras default to -1.
     */
    public static void updateBatteryInfo(Intent intent) {
        synchronized (ReflectionLock.class) {
            batteryInfo = new JSONObject();

            try {
                batteryInfo.put(decodeString(654, '\0', 4).intern(), intent.getIntExtra(decodeString(658, '\ubcbd', 7).intern(), -1));
                int level = intent.getIntExtra(decodeString(665, '\0', 5).intern(), -1);
                int scale = intent.getIntExtra(decodeString(670, '\u1a10', 5).intern(), -1);
                // The percentage is level scaled to 100 and rounded, so level 45 with scale 50
                // gives 90.
                batteryInfo.put(decodeString(675, '\0', 4).intern(), Math.round(level * 100f / scale));
            } catch (Exception e) {
                LogUtils.LogDebug(decodeString(10, '\ucf7f', 18).intern(), decodeString(679, '\0', 37).intern() + e.getLocalizedMessage());
            }
        }
    }

    public static void putBatteryInfo(JSONObject result) {
        synchronized (ReflectionLock.class) {
            if (batteryInfo != null) {
                // Merging happens under the same lock as updates, so result always receives a
                // complete snapshot.
                JsonMerger.merge(result, batteryInfo);
            }
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Null when built with the no-argument constructor, in which case buildStringMap returns an
     * empty map.
     */
    public Context context;

    public DeviceInfo() {
    }

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Needs no Context; screen entries stay at -1 until an init method has run.
     */
    public final JSONObject buildJsonMap() {
        JSONObject result = new JSONObject();
        putScreenInfo(result);
        putBatteryInfo(result);
        putNetworkTraffic(result);
        return result;
    }

    /**
     * Calls putNetworkInfo with isNew false, so SIM operator fields are never included.
     */
    public final JSONObject buildStringMap() {
        JSONObject result = new JSONObject();
        if (context != null) {
            putNetworkInfo(context, result, false);
            putWifiInfo(context, result);
        }
        return result;
    }
}
