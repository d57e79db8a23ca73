// Stand-in for Firebase Performance's FirebasePerfUrlConnection (com.google.firebase:firebase-perf, not
// served by the registry), as ContentHandler and AlarmReceiver call it: hands the java.net connection back
// unchanged, without measuring it.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
