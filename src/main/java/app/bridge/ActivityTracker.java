/*
 * Counts started activities to tell when the app moves between foreground and background, and
 * relays every lifecycle callback to registered listeners. The count rises in onActivityStarted
 * and falls in onActivityStopped. The first start fires ActivityCallback.onStarted and
 * onAppReturnedToForeground. The stop that brings the count back to zero fires
 * onAppSentToBackground and then onStopped. start must be given the Application before any
 * callback can arrive.
 */
package app.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Follows the app's activities and tells listeners, including when the app goes to and returns from the background.
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Copy-on-write lists let a listener add or remove itself during a notification loop without a
     * ConcurrentModificationException.
     */
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ActivityCallback> callbacks = new CopyOnWriteArrayList<>();
    private Application application;
    private int started;

    public static ActivityTracker getInstance() { return INSTANCE; }
    public static ActivityTracker instance() { return INSTANCE; }
    public static ActivityTracker get() { return INSTANCE; }

    /**
     * Calling again with the same Application does nothing. A different one moves registration to
     * it and resets the count, because the old one's activities no longer report here.
     */
    public synchronized void start(Application app) {
        if (application != app) {
            if (application != null) application.unregisterActivityLifecycleCallbacks(this);
            application = app;
            started = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * These four adders all append to the same list. Adding one listener twice makes it receive
     * every event twice, and each remove drops only one occurrence.
     */
    public void addListener(LifecycleListener listener) { listeners.add(listener); }
    public void addCallback(LifecycleListener listener) { listeners.add(listener); }
    public void addStateListener(LifecycleListener listener) { listeners.add(listener); }
    public void register(LifecycleListener listener) { listeners.add(listener); }
    public void removeListener(LifecycleListener listener) { listeners.remove(listener); }
    public void removeCallback(LifecycleListener listener) { listeners.remove(listener); }
    public void addActivityCallback(ActivityCallback callback) { callbacks.add(callback); }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        for (LifecycleListener l : listeners) l.onActivityCreated(activity, state);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: A starts (0 to 1, foreground events fire), B starts (1 to 2), A stops (2 to 1),
        // B stops (1 to 0, background events fire).
        if (started++ == 0) {
            for (ActivityCallback c : callbacks) c.onStarted();
            for (LifecycleListener l : listeners) l.onAppReturnedToForeground(activity);
        }
        // The foreground notice is always sent before the activity's own started notice.
        for (LifecycleListener l : listeners) l.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener l : listeners) l.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener l : listeners) l.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleListener l : listeners) l.onActivityStopped(activity);
        // The positive check keeps the count from going negative when a stop arrives for an
        // activity that started before registration.
        if (started > 0 && --started == 0) {
            for (LifecycleListener l : listeners) l.onAppSentToBackground(activity);
            for (ActivityCallback c : callbacks) c.onStopped();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        for (LifecycleListener l : listeners) l.onActivitySaveInstanceState(activity, state);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener l : listeners) l.onActivityDestroyed(activity);
    }
}
