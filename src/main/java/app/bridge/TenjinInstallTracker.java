package app.bridge;

import android.content.Context;

// Attribution from an SDK this app does not ship; its classes and fields are reached only by hidden names, so nothing is reported.
public final class TenjinInstallTracker implements AttributionInitializer {
    @Override
    public void start(Context context, ReportSink sink) {
    }
}
