/*
 * apply always returns false and leaves the event unchanged; it reads neither the stored context
 * nor the launch count.
 */
package app.bridge;

import android.content.Context;

import org.json.JSONObject;

// Checks an event before it goes out; returns true when it changed the event (so the stored copy is rewritten).
public final class EventFilter {
    public final Context context;
    public final int launches;

    public EventFilter(Context context, int launches) {
        this.context = context;
        this.launches = launches;
    }

    public boolean apply(JSONObject event) {
        return false;
    }
}
