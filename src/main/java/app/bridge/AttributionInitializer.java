/*
 * Contract for starting attribution with an app context and a report sink.
 */
package app.bridge;

import android.content.Context;

public interface AttributionInitializer {
    void start(Context context, ReportSink sink);
}
