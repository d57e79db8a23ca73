/*
 * Main-thread task that start posts before the delayed retry. It calls registerListener, which
 * wraps AppsFlyer's listener and sets listenerAttached, so ConversionRetryTask can proceed.
 */
package app.bridge;

import android.content.Context;

import com.soomla.traceback.SafeRunnable;

public final class ListenerRegistrationTask extends SafeRunnable {

    public AttributionHelper self;

    public Context context;

    public ReportSink callback;

    public ListenerRegistrationTask(AttributionHelper self, Context context, ReportSink callback) {

        this.self = self;

        this.context = context;

        this.callback = callback;
    }

    @Override

    public final void safeRun() {

        AttributionHelper.registerListener(self, context, callback);
    }
}
