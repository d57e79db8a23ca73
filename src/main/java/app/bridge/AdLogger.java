/*
 * Static pass-through that hands tag, message and error unchanged to Log2.logFailure.
 */
package app.bridge;

public final class AdLogger {
    public static void logFailure(String tag, String message, Throwable error) {
        Log2.logFailure(tag, message, error);
    }
}
