/*
 * Gathers facts about the host app: which of two classes is present, a version name, a permission
 * check, and package name, installer, version code, version name and label written into a caller's
 * JSONObject. Every key, tag and message comes from decodeString, which rebuilds text from the
 * shared table by offset, key character and length. Several calls reuse the same triples. Failures
 * are logged through LogUtils instead of thrown.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.soomla.traceback.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemInfo {

    /**
     * Probes two classes in order with Class.forName and returns a one-character string for
     * whichever loads first. If neither loads, it returns a third one-character string.
     */
    public static String findProviderName() {
        int state = nextState + 113;
        lastState = state % 128;
        String name;
        try {
            Class.forName(decodeString(0xf3, '\0', 0x1e).intern());
            name = decodeString(0x111, '\u6a22', 1).intern();
        } catch (ClassNotFoundException e) {
            try {
                Class.forName(decodeString(0x112, '\u482d', 0x31).intern());
                return decodeString(0x143, '\u7385', 1).intern();
            } catch (ClassNotFoundException ex) {
                return decodeString(0x144, '\0', 1).intern();
            }
        }
        state = nextState + 3;
        lastState = state % 128;
        return name;
    }

    public static void putPackageDetails(final Context context, final JSONObject json) {
        int state = lastState + 1;
        nextState = state % 128;
        final String LOG_TAG;
        final String packageName;
        // The tag length, 15 or 103, follows the parity of lastState plus 1. The 15-character tag
        // is the same one getVersionName logs under.
        if (state % 2 != 0) {
            LOG_TAG = decodeString(2, '\u7b1a', 15).intern();
            packageName = context.getPackageName();
        } else {
            LOG_TAG = decodeString(4, '\u7b1a', 103).intern();
            packageName = context.getPackageName();
        }
        // Each put has its own try, so a failure on one key is logged and the remaining keys are
        // still filled.
        try {
            json.put(decodeString(0, '\u820b', 2).intern(), packageName);
        } catch (JSONException e) {
            LogUtils.LogError(LOG_TAG, decodeString(0x11, '\0', 0x22).intern(), e);
        }
        final PackageManager packageManager = context.getPackageManager();
        try {
            // getInstallerPackageName can return null, and org.json's put with a null value
            // removes the key rather than storing it.
            json.put(decodeString(0x33, '\0', 2).intern(), packageManager.getInstallerPackageName(packageName));
        } catch (JSONException e) {
            LogUtils.LogDebug(LOG_TAG, decodeString(0x35, '\ue236', 0x34).intern() + e.getLocalizedMessage());
        }
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // The version code is stored as a decimal string.
            json.put(decodeString(0x69, '\ue832', 2).intern(), Integer.toString(packageInfo.versionCode));
            json.put(decodeString(0x6b, '\u1bf0', 2).intern(), packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException ex) {
            // The message is prefix, package name, separator, then the exception text, and the
            // same parts recur in the label lookup and in getVersionName.
            LogUtils.LogDebug(LOG_TAG, decodeString(0x6d, '\u4395', 0x21).intern() + packageName + decodeString(0x8e, '\u4076', 0xa).intern() + ex.getLocalizedMessage());
        } catch (JSONException ex2) {
            LogUtils.LogDebug(LOG_TAG, decodeString(0x98, '\0', 0x2e).intern() + ex2.getLocalizedMessage());
        }
        try {
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            json.put(decodeString(0xc6, '\u6456', 2).intern(), packageManager.getApplicationLabel(applicationInfo).toString());
        } catch (PackageManager.NameNotFoundException ex3) {
            LogUtils.LogDebug(LOG_TAG, decodeString(0x6d, '\u4395', 0x21).intern() + packageName + decodeString(0x8e, '\u4076', 0xa).intern() + ex3.getLocalizedMessage());
        } catch (JSONException ex4) {
            LogUtils.LogDebug(LOG_TAG, decodeString(0xc8, '\0', 0x2b).intern() + ex4.getLocalizedMessage());
        }
    }

    /**
     * Returns null, after logging the shared not-found message, when the package manager cannot
     * find the app's own package.
     */
    public static String getVersionName(final Context context) {
        int state = nextState + 83;
        lastState = state % 128;
        final PackageManager packageManager = context.getPackageManager();
        final String packageName = context.getPackageName();
        final String versionName;
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.LogDebug(decodeString(2, '\u7b1a', 15).intern(), decodeString(0x6d, '\u4395', 0x21).intern() + packageName + decodeString(0x8e, '\u4076', 0xa).intern() + e.getLocalizedMessage());
            return null;
        }
        state = lastState + 55;
        nextState = state % 128;
        return versionName;
    }

    public static boolean hasPermission(final Context context, final String s) {
        int state = lastState + 27;
        nextState = state % 128;
        // Zero is PackageManager.PERMISSION_GRANTED, so any other result returns false at once.
        if (context.checkCallingOrSelfPermission(s) != 0) {
            return false;
        }
        state = nextState + 125;
        lastState = state % 128;
        return state % 2 == 0;
    }

    /**
     * Mixed into each decoded character as i * mask.
     */
    public static long mask = 728222723431226038L;
    // Counters updated on each call; their parity selects between code paths.
    public static int nextState = 1;
    public static int lastState = 0;
    public static char[] table = {};

    public static String decodeString(int offset, char mult, int length) {
        char[] plain = new char[length];
        int i = 0;
        // The branch stays the same for the whole loop, because the loop writes only nextState
        // while state is derived from lastState. On the odd branch each character is table[offset
        // + i] XOR (i * mask) XOR mult, cut to 16 bits. For offset 0x6d and length 0x21 it reads
        // table entries 0x6d through 0x8d.
        while (i < length) {
            int state = lastState + 7;
            nextState = state % 128;
            if (state % 2 == 0) {
                plain[i] = (char) ((table[offset % i] & ((i) * mask)) | mult);
                i += 64;
            } else {
                plain[i] = (char) ((table[offset + (i)] ^ ((i) * mask)) ^ mult);
                i++;
            }
        }
        String result = new String(plain);
        int state = nextState + 63;
        lastState = state % 128;
        if (state % 2 != 0) {
            // Throws a NullPointerException on this path.
            int count = ((Object[]) null).length;
        }
        return result;
    }
}
