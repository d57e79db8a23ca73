/*
 * Creates the SdkTracker, choosing between two nested implementations by whether TraceGuard
 * reports tracing enabled.
 */
package app.bridge;

import android.content.Context;

public final class BridgeFactory {
    public static SdkTracker createAgent(Context context, TrackerSetup setup) {
        return TraceGuard.isTraceEnabled()
                ? new SdkTracker.DefaultSdkClasses(context, setup)
                : new SdkTracker.SdkClassResolver(context, setup);
    }
}
