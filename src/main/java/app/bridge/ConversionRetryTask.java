/*
 * Runs the fallback path five seconds after start. If the listener is attached and nothing has
 * been reported yet, it loads conversion data from the referrer or from preferences and dispatches
 * it. On a RuntimeException it posts itself again, up to a shared retry limit.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;

import com.soomla.traceback.SafeRunnable;

import java.util.Map;

public final class ConversionRetryTask extends SafeRunnable {

    public AttributionHelper self;

    public Context context;

    public ReportSink callback;

    public ConversionRetryTask(AttributionHelper self, Context context, ReportSink callback) {

        this.self = self;

        this.context = context;

        this.callback = callback;
    }

    @Override

    public final void safeRun() {

        // Stop if listener not attached or data already reported
        if (!AttributionHelper.isListenerAttached(self)) {

            // If registration failed, the fallback never runs and never reschedules.
            return;
        }
        if (AttributionHelper.isPending(self)) {

            return;
        }

        try {

            // The counter is bumped before loading, so every attempt, failed or not, counts toward
            // the limit of 20.
            AttributionHelper.incrementRetry(self);

            // Load and send data
            Map<String, String> data = AttributionHelper.loadConversionData(context);
            AttributionHelper.dispatchConversionData(self, context, data, callback);

        } catch (Exception e) {

            if (e instanceof RuntimeException) {

                // After the twentieth increment the count is 20, so at most 20 attempts run.
                if (AttributionHelper.getRetryCount(self) < 20) {

                    // new Handler() binds to the current looper, which is the main one because
                    // start posted this task there.
                    new Handler().postDelayed(this, 5000L);
                }
            }
        }
    }
}
