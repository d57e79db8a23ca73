package app.bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.soomla.traceback.SafeRunnable;

import java.util.HashSet;
import java.util.Set;

/**
 * A singleton that, while the frame loop is running, calls {@link Refreshable#refresh()} on every
 * registered listener once per frame on the main thread. The loop stops when the app goes to the
 * background and starts again when it returns to the foreground.
 */
public final class ChangeNotifier {
    public static ChangeNotifier instance;

    public Set<Refreshable> listeners = new HashSet<Refreshable>();
    public LifecycleListener lifecycleListener;

    public Choreographer.FrameCallback frameCallback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean frameScheduled;

    public static Handler getMainHandler(ChangeNotifier notifier) {
        return notifier.mainHandler;
    }

    public static Choreographer.FrameCallback getFrameCallback(ChangeNotifier notifier) {
        return notifier.frameCallback;
    }

    // Singleton
    public synchronized static ChangeNotifier getInstance() {
        if (instance == null) {
            instance = new ChangeNotifier();
        }
        return instance;
    }

    public static boolean isFrameScheduled(ChangeNotifier notifier) {
        return notifier.frameScheduled;
    }

    public static Choreographer.FrameCallback setFrameCallback(ChangeNotifier notifier, Choreographer.FrameCallback callback) {
        notifier.frameCallback = callback;
        return callback;
    }

    public static Set getListeners(ChangeNotifier notifier) {
        return notifier.listeners;
    }

    public static void cancelFrameOf(ChangeNotifier notifier) {
        notifier.cancelFrame();
    }

    public static void scheduleFrameOf(ChangeNotifier notifier) {
        notifier.scheduleFrame();
    }

    /**
     * Adds the listener on the main thread and starts the frame loop if needed.
     */
    public final void addListener(final Refreshable refreshable) {
        mainHandler.post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                synchronized (ChangeNotifier.this) {
                    listeners.add(refreshable);
                    scheduleFrame();
                }
            }
        });
    }

    /**
     * Remove a refreshable from the set of listeners that should be periodically notified of
     * changes.
     */
    public final void removeListener(final Refreshable refreshable) {
        mainHandler.post(new SafeRunnable() {
            @Override
            public final void safeRun() {
                synchronized (ChangeNotifier.this) {
                    listeners.remove(refreshable);
                }
            }
        });
    }

    /**
     * Starts the per-frame refresh loop unless it is already running or there are no listeners.
     */
    public final synchronized void scheduleFrame() {
        if (frameScheduled) {
            return;
        }
        if (listeners.isEmpty()) {
            return;
        }
        frameScheduled = true;
        mainHandler.post(new FrameTask(this));
    }

    /**
     * Stops the refresh loop. Called when the app goes to the background.
     */
    public final synchronized void cancelFrame() {
        frameScheduled = false;
    }

    /**
     * Registers, only once, a lifecycle callback that stops the loop in the background and
     * restarts it in the foreground, then starts the loop.
     */
    public final synchronized void registerLifecycleListener() {
        if (lifecycleListener == null) {
            lifecycleListener = new LifecycleListener() {
                @Override
                public void onAppSentToBackground(Activity activity) {
                    cancelFrame();
                }

                @Override
                public void onAppReturnedToForeground(Activity activity) {
                    scheduleFrame();
                }
            };
            ActivityTracker.getInstance().addCallback(lifecycleListener);
            scheduleFrame();
        }
    }
}
