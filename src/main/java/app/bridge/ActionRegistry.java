/*
 * Reads and writes string values in one SharedPreferences file, putting the prefix in front of
 * every key. It works either on the caller's thread or as tasks on one background thread. All
 * instances share that thread, so queued writes, removals and reads run strictly in the order they
 * were submitted, and a read queued after a write sees it. String and map read results are
 * delivered on that background thread, not the caller's.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// A preferences-backed store of strings under one key prefix, with reads and writes off the caller's thread.
public final class ActionRegistry {
    /**
     * Event hooks keyed by a source and a target; the failure variants also carry an extra object.
     */
    public interface ActionCallback<K, T> {
        void onDataAdded(JSONObject data, K source, T target);
        void onDataUpdated(JSONObject data, K source, T target);
        void onDataRemoved(JSONObject data, K source, T target);
        void onDataRead(JSONObject data, K source, T target);
        void onDataWritten(JSONObject data, K source, T target);
        void onDataAddFailed(JSONObject data, K source, Object extra, T target);
        void onDataReadFailed(JSONObject data, K source, Object extra, T target);
        void onDataWriteFailed(JSONObject data, K source, Object extra, T target);
    }

    public interface MapCallback {
        void onResult(HashMap<String, String> map);
    }

    public interface StringCallback {
        void onResult(String value) throws Exception;
    }

    /**
     * Static, so one thread serves every registry and its tasks never run at the same time.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    public final SharedPreferences prefs;
    public final String prefix;

    public ActionRegistry(Context context, String name, String prefix) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    /**
     * Returns null when the prefixed key is absent; e.g. with prefix "ad_", key "x" reads "ad_x".
     */
    public String getString(String key) { return prefs.getString(prefix + key, null); }
    /**
     * apply updates the in-memory value at once and writes to disk later, while putValue below
     * uses commit, which blocks until the disk write finishes.
     */
    public void putString(String key, String value) { prefs.edit().putString(prefix + key, value).apply(); }
    public void putValue(String key, String value) { prefs.edit().putString(prefix + key, value).commit(); }
    public void putValueAsync(final String key, final String value) { IO.execute(() -> putValue(key, value)); }
    public void removeAsync(final String key) { IO.execute(() -> prefs.edit().remove(prefix + key).commit()); }
    /**
     * Any exception the callback throws is swallowed, so a failing callback does not affect tasks
     * queued after it.
     */
    public void readValueAsync(final String key, final StringCallback callback) { IO.execute(() -> {
            try {
                callback.onResult(getString(key));
            } catch (Exception ignored) {
            }
        }); }

    public void readMapAsync(final String keyPrefix, final MapCallback callback) {
        IO.execute(() -> {
            HashMap<String, String> result = new HashMap<>();
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                String key = entry.getKey();
                // Keeps only String values whose full key starts with prefix plus keyPrefix;
                // values of other types are skipped.
                if (key.startsWith(prefix + keyPrefix) && entry.getValue() instanceof String) {
                    // Strips both prefixes: with prefix "p_" and keyPrefix "ad.", the stored key
                    // "p_ad.slot" becomes "slot".
                    result.put(key.substring(prefix.length() + keyPrefix.length()), (String) entry.getValue());
                }
            }
            callback.onResult(result);
        });
    }
}
