// Stand-in for Firebase App Indexing's FirebaseAppIndex (com.google.firebase:firebase-appindexing, not served
// by the registry), as Application.indexItem and AppIndexingService call it: the index is kept in the
// process, one entry per URL; nothing leaves the device.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private final Map<String, Indexable> index = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            if (indexable == null) {
                return Tasks.forException(new IllegalArgumentException("null Indexable"));
            }
        }
        for (Indexable indexable : indexables) index.put(indexable.getUrl(), indexable);
        return Tasks.forResult(null);
    }
}
