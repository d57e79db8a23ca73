/*
 * Stores the application context in a static field when init is called; init needs a non-null
 * context.
 */
package shared.social.media.tracing.core;

import android.content.Context;

/**
 * Holds the application context for tracing; Application calls init once at start.
 */
public final class Tracing {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
