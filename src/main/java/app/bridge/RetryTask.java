package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class RetryTask extends SafeRunnable {
    public ResponseCallback callback;

    public RetryTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void safeRun() {
        ResponseCallback current = this.callback;
        current.owner.fetch(current.context, current.config);
    }

}
