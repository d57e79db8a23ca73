/*
 * A process-wide holder for the Crashlytics and Answers kits, the application context and a
 * mutable log level; getInstance returns null until init has run.
 */
package crash.report.sdk.core;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

/**
 * Keeps the crash and event reporting kits that Application starts with, and the log level.
 */
public final class CrashReporter {
    private static CrashReporter instance;

    public final Context context;
    public final Crashlytics crashlytics;
    public final Answers answers;
    /**
     * Starts at WARN; a later init builds a new instance, so a level set before it is lost.
     */
    public int logLevel = Log.WARN;

    private CrashReporter(Context context, Crashlytics crashlytics, Answers answers) {
        this.context = context;
        this.crashlytics = crashlytics;
        this.answers = answers;
    }

    public static synchronized void init(Context context, Crashlytics crashlytics, Answers answers) {
        // The application context is kept, so the holder never keeps a passed-in activity alive.
        instance = new CrashReporter(context.getApplicationContext(), crashlytics, answers);
    }

    /** Only valid after init. */
    public static CrashReporter getInstance() {
        return instance;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
