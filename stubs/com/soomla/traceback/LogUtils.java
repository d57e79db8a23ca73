// Stand-in for Soomla Traceback, the ad-event agent's host (not served): LogUtils.
package com.soomla.traceback;

import android.util.Log;

public final class LogUtils {
    public static boolean logDebug;

    public static void LogDebug(String tag, String message) {
        if (logDebug) Log.d(tag, message);
    }

    public static void LogDebug(String tag, String message, Object json) {
        if (logDebug) Log.d(tag, message + " " + json);
    }

    public static void LogWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void LogError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void LogError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void ExtLogInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void ExtLogError(String tag, String message) {
        Log.e(tag, message);
    }
}
