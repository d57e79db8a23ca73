package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class AttributionRunnable extends SafeRunnable {
    public AttributionBase owner;
    public ReportSink callback;

    @Override
    public final void safeRun() {
        AttributionBase.registerListeners(this.owner, this.callback);
    }

    public AttributionRunnable(AttributionBase owner, ReportSink callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
}
