/*
 * String store over one preferences file, with the prefix in front of every key. putString writes
 * to disk later, but getString sees the new value at once, and getString returns null when a key
 * is absent.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

public final class EventPrefs {
    public final SharedPreferences prefs;
    public final String prefix;

    public EventPrefs(Context context, String name, String prefix) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    public String getString(String key) { return prefs.getString(prefix + key, null); }
    public void putString(String key, String value) { prefs.edit().putString(prefix + key, value).apply(); }
}
