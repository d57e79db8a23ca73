/*
 * Turns per-activity lifecycle callbacks into a debounced paused/resumed signal for one listener.
 * The constructor registers an anonymous listener with the shared ActivityTracker. Each pause
 * posts a PausedActivityTask on a main-looper handler with a 500 ms delay. Any create, start or
 * resume before then clears every pending message on that handler. If the task does run, it sets
 * the shared paused flag and reports the activity. The next resume sees the flag, clears it and
 * reports the resume. dispose, or stop, clears the handler and unregisters the listener.
 */
package app.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.soomla.traceback.SafeRunnable;

/**
 * Tracks the Activity lifecycle: if no activity resumes within 500 ms of a pause,
 * the callback is told once, and again on the next resume.
 */
public final class ActivityLifecycleTracker {

    /**
     * Runs only if nothing cancels it within the delay; it sets the owner's flag before calling
     * back, so a later resume knows a pause was reported.
     */
    public static final class PausedActivityTask extends SafeRunnable {
        public ActivityLifecycleTracker owner;
        public Activity activity;

        public PausedActivityTask(ActivityLifecycleTracker owner, Activity activity) {
            this.owner = owner;
            this.activity = activity;
        }
        @Override
        public void safeRun() {
            owner.paused = true;
            if (owner.callback != null) {
                owner.callback.onActivityPaused(activity);
            }
        }
    }
    /**
     * Shared between the delayed task and the resume handler; true only between a reported pause
     * and the next resume.
     */
    public boolean paused = false;
    public ActivityLifecycleListener callback;
    public LifecycleListener lifecycleListener;
    /**
     * Bound to the main looper, so the delayed pause task always runs on the main thread.
     */
    public Handler handler;

    public ActivityLifecycleTracker(ActivityLifecycleListener callback) {
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
        final ActivityLifecycleTracker tracker = this;
        lifecycleListener = new LifecycleListener() {
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A null token removes every pending callback and message, cancelling any queued
                // pause report.
                tracker.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Example: pausing A at 0 ms and resuming B at 200 ms cancels this task, so the
                // callback hears nothing; with no create, start or resume by 500 ms the task runs.
                tracker.handler.postDelayed(
                        new PausedActivityTask(ActivityLifecycleTracker.this,
                                activity), 500);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resume callback fires only after a reported pause, so each reported pause is
                // followed by at most one reported resume.
                if (tracker.paused) {
                    tracker.paused = false;
                    if (tracker.callback != null) {
                        tracker.callback.onActivityResumed(activity);
                    }
                }
                // Clears after the flag check, so a pause task still queued from a quick switch
                // never fires.
                tracker.handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                tracker.handler.removeCallbacksAndMessages(null);
            }
        };
        ActivityTracker.getInstance().addListener(lifecycleListener);
    }

    public void dispose() {
        // Cancels any queued pause report first; nulling the listener makes a second call only
        // clear the handler again.
        handler.removeCallbacksAndMessages(null);
        if (lifecycleListener != null) {
            ActivityTracker.getInstance().removeListener(lifecycleListener);
            lifecycleListener = null;
        }
    }

    public void stop() {
        dispose();
    }
}
