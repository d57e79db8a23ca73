// Stand-in for Firebase Auth's UserInfo (com.google.firebase:firebase-auth, not served by the registry), as
// app/ui/support/SessionHelper reads a user's provider entries.
package com.google.firebase.auth;

public interface UserInfo {
    String getUid();

    String getProviderId();
}
