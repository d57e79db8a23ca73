// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by the
// registry), as Application and VotePagerFragment call it: traces only measure in the process (see Trace).
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }

    public static Trace startTrace(String name) {
        Trace trace = getInstance().newTrace(name);
        trace.start();
        return trace;
    }
}
