// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served by the registry):
// keeps its start and stop time in the process and logs the duration; nothing is sent anywhere.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {
    private final String name;
    private long startMs = -1;
    private long stopMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startMs < 0) startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs < 0 || stopMs >= 0) return;
        stopMs = SystemClock.elapsedRealtime();
        Log.d("FirebasePerformance", "trace " + name + ": " + (stopMs - startMs) + " ms");
    }
}
