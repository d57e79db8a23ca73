package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class SessionRunnable extends SafeRunnable {
    public SessionCallback callback;

    public SessionRunnable(SessionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        EventDispatcher.scheduleRetry(this.callback.dispatcher);
    }
}
