/*
 * Routes error and message reports to the local log through LogUtils and on to a tracker held
 * weakly in listenerRef. The public entry points read a caller line number from the current
 * thread's stack trace and build a location string. Most of them end in dispatchLog, while
 * logMessage calls the tracker's reportMessage itself. Every method except decode catches
 * Throwable, so a logging failure never reaches the caller. All calls step the shared static
 * counters cursor and nextCursor, whose parity picks between branches, and decode rebuilds message
 * pieces from byteTable or shortTable. Until setListener runs, listenerRef is null and reports go
 * no further than the local log.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.soomla.traceback.LogUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ErrorLogger {
    /**
     * Consulted first by decode: whenever this array is non-null, decode reads lengths and
     * character steps from it and never touches shortTable.
     */
    public static byte[] byteTable = {};
    /**
     * Added to decode's start argument to form the first character of every decoded string.
     */
    public static int decodeBase = 594022064;
    /**
     * Offset added to each table index decode computes, both for a stored length and for the
     * character walk.
     */
    public static int decodeSeed = -992966059;
    /**
     * Read by decode only while byteTable is null.
     */
    public static short[] shortTable = null;
    /**
     * Weak, so once the tracker is collected get returns null and dispatchLog and logMessage
     * return before reporting.
     */
    public static WeakReference<BaseTracker2> listenerRef;
    /**
     * Added to decode's lengthKey to give the string length, and to a stored length entry when one
     * is used.
     */
    public static int decodeShift = 115;
    // Counters stepped on every call; their parity selects the branch taken.
    public static int cursor;
    public static int nextCursor = 1;

    /**
     * Parity picks the flags. With the initial nextCursor of 1, step is 60, which is even, so
     * branch is 48 and dispatchLog logs locally with report false. An odd step instead skips local
     * logging and forwards with report true.
     */
    public static void logErrorWithJson(String tag, String message, String location, Throwable error, JSONObject json) {
        int step = nextCursor + 59;
        cursor = step % 128;
        int branch = step % 2 != 0 ? 50 : 48;
        try {
            int depth = 5;
            if (branch != 50) {
                dispatchLog(tag, message, location, Thread.currentThread().getStackTrace()[depth].getLineNumber(), error, json, true, false);
            } else {
                dispatchLog(tag, message, location, Thread.currentThread().getStackTrace()[depth].getLineNumber(), error, json, false, true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * The external path writes message through ExtLogError and adds a second entry carrying the
     * error only when error is non-null. The other path logs a decoded prefix with the line
     * number, then message with error.
     */
    public static void logLineError(String tag, String message, Throwable error, boolean external, boolean report) {
        int step = cursor + 107;
        nextCursor = step % 128;
        int parity = step % 2;
        int lineNumber;
        try {
            // Frame 4 is read once and used both in the local log text and as the line number
            // dispatched.
            lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            if (external) {
                LogUtils.ExtLogError(tag, message);
                if (error != null) {
                    LogUtils.LogError(tag, decode(-594021996, -107, (short) 0, 992966059, (byte) 0).intern(), error);
                    step = nextCursor + 81;
                    cursor = step % 128;
                    parity = step % 2;
                }
            } else {
                LogUtils.LogError(tag, decode(-594021995, -96, (short) 0, 992966066, (byte) 0).intern() + lineNumber);
                LogUtils.LogError(tag, message, error);
            }
        } catch (Throwable ignored) {
            // A failure during local logging skips the dispatch entirely.
            return;
        }
        try {
            // logLocally is false, so dispatchLog forwards without logging a second time. The
            // location is a decoded prefix followed by the line number, and json is null.
            dispatchLog(tag, message, decode(-594021980, -105, (short) 0, 992966084, (byte) 0).intern() + lineNumber, lineNumber, error, null, false, report);
        } catch (Throwable ignored) {
        }
    }

    /**
     * With nextCursor at 1, step is 8, which is even, so branch is 59: frame 4, no local log,
     * report false. An odd step uses frame 2 with both flags true.
     */
    public static void logError(String tag, String message, String location, Throwable error) {
        int step = nextCursor + 7;
        cursor = step % 128;
        int branch = step % 2 != 0 ? 95 : 59;
        try {
            if (branch != 59) {
                dispatchLog(tag, message, location, Thread.currentThread().getStackTrace()[2].getLineNumber(), error, null, true, true);
            } else {
                dispatchLog(tag, message, location, Thread.currentThread().getStackTrace()[4].getLineNumber(), error, null, false, false);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Always dispatches with report false. The counters step again only when logLineError returns
     * normally.
     */
    public static void logErrorWithStack(String tag, String message, Throwable error, boolean external) {
        int step = nextCursor + 111;
        cursor = step % 128;
        int parity = step % 2;
        try {
            logLineError(tag, message, error, external, false);
        } catch (Throwable ignored) {
            return;
        }
        step = nextCursor + 1;
        cursor = step % 128;
        parity = step % 2;
    }

    /**
     * Logs the location line and the message text locally, then hands the raw message and detail
     * to the tracker, with fullLocation carrying the line number.
     */
    public static void logMessage(String tag, String message, String location, String detail) {
        int step = nextCursor + 107;
        cursor = step % 128;
        int parity = step % 2;
        String fullLocation;
        BaseTracker2 listener;
        try {
            int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
            // TextUtils.isEmpty is true for null as well as empty text, so such calls log nothing
            // and never reach the tracker.
            if (TextUtils.isEmpty(location)) {
                return;
            }
            fullLocation = location + decode(-594022006, -114, (short) 0, 992966093, (byte) 0).intern() + lineNumber;
            LogUtils.LogError(tag, decode(-594021995, -104, (short) 0, 992966099, (byte) 0).intern() + fullLocation + decode(-594022032, -102, (short) 0, 992966109, (byte) 0).intern());
            StringBuilder res = new StringBuilder();
            res.append(message);
            // The separator and detail are appended only when detail is non-null.
            if (detail != null) {
                res.append(decode(-594022054, -114, (short) 0, 992966121, (byte) 0).intern()).append(detail);
            }
            LogUtils.LogError(tag, res.toString());
            listener = listenerRef.get();
            if (listener == null) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        step = nextCursor + 55;
        cursor = step % 128;
        parity = step % 2;
        try {
            if (parity == 0) {
                listener.reportMessage(tag, message, fullLocation, detail);
            } else {
                listener.reportMessage(tag, message, fullLocation, detail);
                int length = ((Object[]) null).length;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Shared end point for the error paths: optionally logs locally, then passes the text,
     * location, stack trace and json to the tracker's reportError along with the report flag.
     */
    public static void dispatchLog(String tag, String message, String location, int lineNumber, Throwable error, JSONObject json, boolean logLocally, boolean report) {
        int step = cursor + 29;
        nextCursor = step % 128;
        int parity = step % 2;
        String locationSuffix;
        BaseTracker2 listener;
        try {
            if (logLocally) {
                // Only this path appends the line number. With logLocally false, lineNumber goes
                // unused and location passes through unchanged.
                location = location + decode(-594022006, -114, (short) 0, 992966093, (byte) 0).intern() + lineNumber;
                LogUtils.LogError(tag, message + decode(-594022032, -108, (short) 0, 992966093, (byte) 0).intern() + location + decode(-594022023, -114, (short) 0, 992966099, (byte) 0).intern(), error);
            }
            locationSuffix = location;
            listener = listenerRef.get();
            if (listener == null) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        step = nextCursor + 9;
        cursor = step % 128;
        parity = step % 2;
        try {
            if (parity == 0) {
                // Android's Log.getStackTraceString accepts a null throwable, so callers may pass
                // error as null.
                listener.reportError(tag, message, locationSuffix, Log.getStackTraceString(error), json, report);
            } else {
                listener.reportError(tag, message, locationSuffix, Log.getStackTraceString(error), json, report);
                int length = ((Object[]) null).length;
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Replaces any earlier tracker; the previous one is no longer reachable from here.
     */
    public static void setListener(BaseTracker2 listener) {
        listenerRef = new WeakReference<>(listener);
        int step = nextCursor + 105;
        cursor = step % 128;
        if (step % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Follows getCause until a throwable has no cause: a wrapping b wrapping c returns c, and a
     * throwable with no cause returns itself. error must be non-null.
     */
    public static Throwable rootCause(Throwable error) {
        while (error.getCause() != null) {
            int step = cursor + 37;
            nextCursor = step % 128;
            int parity = step % 2;
            error = error.getCause();
        }
        int step = nextCursor + 119;
        cursor = step % 128;
        int parity = step % 2;
        return error;
    }

    // Rebuilds an obfuscated string from the lookup tables.
    public static String decode(int start, int lengthKey, short delta, int index, byte xorKey) {
        StringBuilder sb = new StringBuilder();
        // The length is lengthKey plus decodeShift, and the sum -1 is reserved to mean it is
        // stored in a table.
        int length = lengthKey + decodeShift;
        int skip = 0;
        int count = 1;
        int fromTable;
        if (length != -1) {
            int step = nextCursor + 47;
            cursor = step % 128;
            int parity = step % 2;
            fromTable = 0;
        } else {
            fromTable = 1;
        }
        // A length of -1 means the real length is stored in the table.
        if (fromTable != 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
                // The stored entry plus decodeShift is narrowed to byte or short, so a sum outside
                // that range wraps.
                length = (byte) (bytes[decodeSeed + index] + decodeShift);
            } else {
                length = (short) (shortTable[decodeSeed + index] + decodeShift);
                int step = cursor + 119;
                nextCursor = step % 128;
                int parity = step % 2;
            }
        }
        // A length of zero or less appends nothing.
        if (length > 0) {
            int step = nextCursor + 21;
            cursor = step % 128;
            int parity = step % 2;
            // For length 4 with a stored length, skip is 1 and the walk reads seed+index+3, +2,
            // +1, just past the length entry. Otherwise it reads seed+index+2, +1, +0.
            int tableIndex = index + length - 2 + decodeSeed;
            if (fromTable != 0) {
                step = cursor + 89;
                nextCursor = step % 128;
                parity = step % 2;
                skip = 1;
            }
            int pos = tableIndex + skip;
            // The first character comes from start alone; every later one is built on the
            // previous.
            char c = (char) (start + decodeBase);
            sb.append(c);
            for (; count < length; count++) {
                int nextPos;
                short value;
                if (byteTable != null) {
                    byte[] bytes = byteTable;
                    nextPos = pos - 1;
                    value = (byte) (bytes[pos] + delta);
                } else {
                    short[] shorts = shortTable;
                    nextPos = pos - 1;
                    value = (short) (shorts[pos] + delta);
                }
                // Each character is the previous one plus the entry plus delta, XOR xorKey. The
                // compound assignment narrows to char, so the sum wraps modulo 65536.
                c += value ^ xorKey;
                pos = nextPos;
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
