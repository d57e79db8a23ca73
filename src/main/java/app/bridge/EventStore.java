/*
 * Loads the persisted array once, on the constructing thread. After that, every save, remove,
 * count and load runs as a task on one background thread shared by all stores, so they run in the
 * order submitted. Each change rewrites the whole array under the store's key. Results and
 * completion hooks are delivered on that background thread.
 */
package app.bridge;

import com.soomla.traceback.SafeRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Events waiting to be sent, kept in order and persisted as one JSON array in the dispatcher's preferences.
public final class EventStore {
    public interface LoadCallback {
        void onLoaded(List<StoredEvent> events);
    }

    public interface RetryCallback {
        void onCount(int count);
    }

    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    /**
     * Seeded from the current time and advanced under the class lock, so ids are unique within the
     * process and increase in creation order.
     */
    private static long nextId = System.currentTimeMillis();
    private final String key;
    private final EventPrefs prefs;
    private final List<StoredEvent> events = new ArrayList<>();

    public EventStore(String dbName, String tableName, EventPrefs prefs) {
        this.key = dbName + tableName;
        this.prefs = prefs;
        String saved = prefs.getString(key);
        try {
            JSONArray array = saved == null ? new JSONArray() : new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                events.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Synchronized on the class because every store draws from the same static counter.
     */
    public static synchronized StoredEvent fromJson(JSONObject json) {
        return new StoredEvent(nextId++, json);
    }

    public void save(final StoredEvent event, final SafeRunnable done) {
        IO.execute(() -> {
            synchronized (events) {
                // Removing first keeps a single copy and moves a re-saved event to the end of the
                // queue.
                events.remove(event);
                events.add(event);
                persist();
            }
            // Runs after the new array has been handed to prefs, on the background thread.
            if (done != null) {
                done.run();
            }
        });
    }

    public void remove(final StoredEvent event) {
        IO.execute(() -> {
            synchronized (events) {
                events.remove(event);
                persist();
            }
        });
    }

    public void count(final RetryCallback callback) {
        IO.execute(() -> {
            int size;
            synchronized (events) {
                size = events.size();
            }
            callback.onCount(size);
        });
    }

    public void load(final int limit, final LoadCallback callback) {
        IO.execute(() -> {
            List<StoredEvent> result;
            synchronized (events) {
                // Copies the oldest entries; e.g. five stored with limit three returns the first
                // three, and limit zero gives an empty list. The copy lets the callback use it
                // after the lock is released.
                result = new ArrayList<>(events.subList(0, Math.min(limit, events.size())));
            }
            callback.onLoaded(result);
        });
    }

    /**
     * Callers hold the events lock, so the array written matches one consistent list.
     */
    private void persist() {
        JSONArray array = new JSONArray();
        for (StoredEvent event : events) {
            array.put(event.json);
        }
        prefs.putString(key, array.toString());
    }
}
