package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class ErrorNotifyRunnable extends SafeRunnable {
    public BatchResultHandler handler;
    public JsonRecord record;

    public ErrorNotifyRunnable(BatchResultHandler handler, JsonRecord record) {
        this.handler = handler;
        this.record = record;
    }

    @Override
    public final void safeRun() {
        this.handler.batch.resultListener.onResponse(this.record);
    }
}
