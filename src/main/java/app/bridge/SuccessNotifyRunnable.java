package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class SuccessNotifyRunnable extends SafeRunnable {
    public BatchResultHandler handler;
    public JsonRecord record;
    public String body;

    public SuccessNotifyRunnable(BatchResultHandler handler, JsonRecord record, String body) {
        this.handler = handler;
        this.record = record;
        this.body = body;
    }

    @Override
    public final void safeRun() {
        this.handler.batch.resultListener.onError(this.record, this.body);
    }
}
