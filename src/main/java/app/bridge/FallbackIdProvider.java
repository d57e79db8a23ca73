package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

// A random id made once and kept, for devices without an advertising id.
public final class FallbackIdProvider {
    private static FallbackIdProvider instance;
    private final SharedPreferences prefs;

    private FallbackIdProvider(Context context) {
        prefs = context.getSharedPreferences(FallbackIdProvider.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized FallbackIdProvider getInstance(Context context) {
        if (instance == null) instance = new FallbackIdProvider(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public synchronized String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
