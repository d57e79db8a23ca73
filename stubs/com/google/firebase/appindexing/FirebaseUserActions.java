// Stand-in for Firebase App Indexing's FirebaseUserActions (com.google.firebase:firebase-appindexing, not
// served by the registry), as BaseActivity.startAppIndexing/endAppIndexing call it: started actions are kept
// in the process until they end; nothing leaves the device.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final List<String> started = new ArrayList<>();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> start(Action action) {
        started.add(action.toString());
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> end(Action action) {
        started.remove(action.toString());
        return Tasks.forResult(null);
    }
}
