/*
 * Lazily builds one Volley DiskBasedCache under the app's cache directory and returns that same
 * Cache to every caller.
 */
package shared.android.net.toolbox;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Gives access to the disk cache that Volley's default request queues use (cache dir "volley").
 */
public class CacheManager {
    private static CacheManager instance;
    private final Cache cache;

    private CacheManager(Context context) {
        cache = new DiskBasedCache(new File(context.getCacheDir(), "volley"));
        // initialize reads the entries already on disk, so the first getInstance call does file
        // I/O on its caller's thread.
        cache.initialize();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    public Cache getCache() {
        return cache;
    }
}
