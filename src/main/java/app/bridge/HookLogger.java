package app.bridge;

import android.util.Log;

import com.soomla.traceback.LogUtils;

public final class HookLogger {
    public static void logError(String tag, String message, String detail, Throwable error) {
        LogUtils.LogError(tag, message + detail, error);
    }

    public static void logErrorWithStack(String tag, String message, Throwable error, boolean external) {
        String text = message + Log.getStackTraceString(error);
        if (external) {
            LogUtils.ExtLogError(tag, text);
        } else {
            LogUtils.LogError(tag, text);
        }
    }
}
