/*
 * Runs one refresh pass over a ChangeNotifier's listeners and then re-posts itself for the next
 * frame, as long as the notifier's frameScheduled flag is still set.
 */
package app.bridge;

import android.os.Build;
import android.view.Choreographer;

import com.soomla.traceback.SafeRunnable;

import java.util.Set;

/**
 * Responsible for dispatching onto each listener's {@code refresh()} method
 * and also for managing the frame callback logic.
 */
public final class FrameTask extends SafeRunnable {
    public ChangeNotifier dispatcher;

    public FrameTask(ChangeNotifier changeNotifier) {
        this.dispatcher = changeNotifier;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void safeRun() {
        synchronized (this.dispatcher) {
            // Once cancelFrame clears the flag, this pass refreshes nothing and the loop stops.
            if (ChangeNotifier.isFrameScheduled(this.dispatcher)) {
                for (Refreshable refreshable : (Set<Refreshable>) ChangeNotifier.getListeners(this.dispatcher)) {
                    refreshable.refresh();
                }
                // API 16 and later use Choreographer; one adapter is cached on the notifier and
                // reused for every frame.
                if (Build.VERSION.SDK_INT >= 16) {
                    if (ChangeNotifier.getFrameCallback(this.dispatcher) == null) {
                        ChangeNotifier.setFrameCallback(this.dispatcher, new FrameCallbackAdapter(this));
                    }
                    Choreographer.getInstance().postFrameCallback(ChangeNotifier.getFrameCallback(this.dispatcher));
                } else {
                    // Older versions poll through the main handler every 50 ms.
                    ChangeNotifier.getMainHandler(this.dispatcher).postDelayed(this, 50);
                }
            } else {
                // Clears the cached callback so a later restart creates a fresh adapter.
                ChangeNotifier.setFrameCallback(this.dispatcher, null);
            }
        }
    }
}
