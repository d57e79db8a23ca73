package com.ixrito.app;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test host helpers: the backend replacement on this machine, and waiting while the app's work runs. */
public final class AppHost {

    public static final int PORT = 8089;

    private AppHost() {
    }

    public static void startBackend() throws java.io.IOException {
        BackendServer.start(PORT);
    }

    public static void stopBackend() {
        BackendServer.stop();
    }

    /** Runs the main looper until the condition holds, letting background threads and network calls finish. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /**
     * As after a fresh install: the app's persisted settings (AppRemoteConfig's static bindings, which outlive a
     * test in this process and keep pointing at the first test's preferences) are bound to this test's cleared
     * default preferences and back at their defaults.
     */
    public static void freshInstall() {
        android.content.SharedPreferences prefs = android.preference.PreferenceManager
                .getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.edit().clear().commit();
        l.h.a.y.a0.binding.PreferenceBinding.defaultPreferences = prefs;
        for (java.lang.reflect.Field f : app.remoteconfig.AppRemoteConfig.class.getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
            try {
                if (!(f.get(null) instanceof l.h.a.y.a0.binding.PreferenceBinding)) continue;
                l.h.a.y.a0.binding.PreferenceBinding<?> b = (l.h.a.y.a0.binding.PreferenceBinding<?>) f.get(null);
                b.preferences = prefs;
                Class<?> t = b.getType();
                if (t == String.class) b.initStringPreference();
                else if (t == Integer.class) b.initIntPreference();
                else if (t == Float.class) b.initFloatPreference();
                else if (t == Long.class) b.initLongPreference();
                else if (t == Boolean.class) b.initBooleanPreference();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
