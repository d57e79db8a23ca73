// Stand-in for Firebase App Indexing's Indexable (com.google.firebase:firebase-appindexing, not served by the
// registry), as Application.buildIndexable and AppIndexingService use it. Built by builders.Indexables.
package com.google.firebase.appindexing;

public interface Indexable {
    /** The URL the entry is indexed under. */
    String getUrl();

    class Metadata {
        public static class Builder {
        }
    }
}
