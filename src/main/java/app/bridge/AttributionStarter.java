/*
 * First attribution check, posted by AttributionHelper2.start to the main looper; it forwards its
 * owner and callback to notifyAttribution, which schedules any retries.
 */
package app.bridge;

import com.soomla.traceback.SafeRunnable;

public final class AttributionStarter extends SafeRunnable {
   public ReportSink callback;
   public AttributionHelper2 owner;

   public AttributionStarter(final AttributionHelper2 owner, final ReportSink callback) {

      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void safeRun() {
      AttributionHelper2.notifyAttribution(owner, callback);
   }
}
