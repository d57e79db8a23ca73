/*
 * Starts and stops the local backend on a fixed port. Lets tests wait for asynchronous app work by
 * pumping the main looper. Also resets AppRemoteConfig's static preference bindings between tests.
 */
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
        // Each round idles the main looper, checks the condition, then sleeps 50 ms so background
        // threads can progress; a 5000 ms timeout gives about 100 rounds.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports failure instead of waiting on.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check after the deadline, so work posted during the final sleep still
        // counts.
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /**
     * AppRemoteConfig's preference bindings are static: they outlive a test's Application and would carry its values
     * into the next test. This puts them back to their defaults, as on a fresh install.
     */
    @SuppressWarnings("unchecked")
    public static void resetPreferenceBindings() throws IllegalAccessException {
        // getFields lists only public fields, get(null) reads them as statics, and each
        // PreferenceBinding is set back to its own defaultValue.
        for (java.lang.reflect.Field field : app.remoteconfig.AppRemoteConfig.class.getFields()) {
            if (l.h.a.y.a0.binding.PreferenceBinding.class.isAssignableFrom(field.getType())) {
                l.h.a.y.a0.binding.PreferenceBinding<Object> binding = (l.h.a.y.a0.binding.PreferenceBinding<Object>) field.get(null);
                binding.setValue(binding.defaultValue);
            }
        }
    }
}
