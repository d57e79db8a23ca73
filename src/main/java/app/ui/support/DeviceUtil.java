/*
 * Static API-level checks that gate platform features, plus relative and absolute date strings
 * built with DateUtils. The feature methods only wrap the version checks, so changing one version
 * test changes every feature that delegates to it: supportsAnimatedDrawables, supportsAnimations,
 * supportsActivityOptions and canLayoutImmediately all follow isLollipopOrLater.
 */
package app.ui.support;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

/**
 * Platform level checks and the date formatting the lists and detail pages share.
 */
public final class DeviceUtil {

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Alias of isLollipopOrLater that gives the same result.
     */
    public static boolean isLollipopOrAbove() {
        return isLollipopOrLater();
    }

    /**
     * Another alias of isLollipopOrLater that gives the same result.
     */
    public static boolean isLollipopOrHigher() {
        return isLollipopOrLater();
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. */
    public static boolean supportsLightStatusBar() {
        return isMarshmallowOrLater();
    }

    /** Animated vector drawables and window transitions exist from API 21. */
    public static boolean supportsAnimatedDrawables() {
        return isLollipopOrLater();
    }

    /**
     * Uses the same API 21 boundary as supportsAnimatedDrawables.
     */
    public static boolean supportsAnimations() {
        return isLollipopOrLater();
    }

    /** Activity options (scene transitions, scale-up) take effect from API 21. */
    public static boolean supportsActivityOptions() {
        return isLollipopOrLater();
    }

    /** Before API 21 layout changes are posted instead of applied at once. */
    public static boolean canLayoutImmediately() {
        return isLollipopOrLater();
    }

    /** API 21 to 27, where TextView.setElegantTextHeight exists and is still off by default. */
    public static boolean isLegacyDevice() {
        // Example: API 26 gives true, while API 28 and API 19 give false.
        return isLollipopOrLater() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    public static boolean needsGridPadding() {
        // Returns true on every version; no device check is made.
        return true;
    }

    /** Before API 24 the notification shows the sub text in its own line, so title and text swap. */
    public static boolean useAlternativeNotificationLayout() {
        // Example: API 23 gives true and API 24 gives false.
        return !isNougatOrLater();
    }

    /** Whether the Google Play services client library is present in the app. */
    public static boolean isGooglePlayAvailable() {
        try {
            // Only checks that the client library class can be loaded from the app; it does not
            // ask whether the services are installed or up to date on the device.
            Class.forName("com.google.android.gms.common.GoogleApiAvailability");
            return true;
        } catch (Throwable t) {
            // Catches Throwable, so ClassNotFoundException and linkage errors both count as
            // absent.
            return false;
        }
    }

    /** Relative time such as "5 minutes ago". */
    public static String formatTimeAgo(Context context, long time) {
        // Measured against the current clock with minute resolution; a time in the future gives a
        // phrase such as "in 5 minutes".
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Absolute date and time in the device's format. */
    public static String formatTime(Context context, long time) {
        // The date and time follow the device locale and its 12/24-hour setting.
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
