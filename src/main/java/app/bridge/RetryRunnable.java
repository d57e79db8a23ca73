package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class RetryRunnable extends SafeRunnable {
    public AttributionBase owner;
    public ReportSink callback;

    @Override
    public final void safeRun() {
        AttributionBase.requestAttribution(this.owner, this.callback);
    }

    public RetryRunnable(AttributionBase owner, ReportSink callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
}
