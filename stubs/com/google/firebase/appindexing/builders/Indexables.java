// Stand-in for Firebase App Indexing's Indexables (com.google.firebase:firebase-appindexing, not served by the
// registry), as Application.buildIndexable calls it.
package com.google.firebase.appindexing.builders;

public final class Indexables {
    private Indexables() {
    }

    public static DigitalDocumentBuilder digitalDocumentBuilder() {
        return new DigitalDocumentBuilder();
    }
}
