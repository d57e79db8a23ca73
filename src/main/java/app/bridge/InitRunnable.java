package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class InitRunnable extends SafeRunnable {
    public AttributionBase owner;
    public ReportSink callback;

    @Override
    public final void safeRun() {
        AttributionBase.requestAttribution(this.owner, this.callback);
    }

    public InitRunnable(AttributionBase owner, ReportSink callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
}
