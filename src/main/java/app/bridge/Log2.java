package app.bridge;

import com.soomla.traceback.LogUtils;

public final class Log2 {
    public static void logFailure(String tag, String message, Throwable error) {
        if (error == null) {
            LogUtils.LogError(tag, message);
        } else {
            LogUtils.LogError(tag, message, error);
        }
    }

    public static void error(String tag, String message, Throwable error) {
        logFailure(tag, message, error);
    }

    public static void report(String tag, String message, Throwable error) {
        logFailure(tag, message, error);
    }
}
