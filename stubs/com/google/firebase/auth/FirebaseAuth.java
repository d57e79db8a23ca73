// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth, not served by the registry).
// No server: nobody is signed in until the stand-in sign-in screen (com.firebase.ui.auth.LocalSignInActivity,
// started through AuthUI's sign-in intent) signs a local user in with signInLocalUser. The signed-in user is
// kept in the app's private preferences, as the real library keeps its session; sign-out and profile changes
// act on that user.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.auth.local", Context.MODE_PRIVATE);
    }

    public synchronized FirebaseUser getCurrentUser() {
        SharedPreferences p = prefs();
        String uid = p.getString("uid", null);
        if (uid == null) return null;
        return new FirebaseUser(uid, p.getString("name", null), p.getString("email", null),
                p.getString("photo", null), p.getString("provider", null));
    }

    /**
     * The stand-in's own sign-in step: signs in this device's local account through the given provider.
     * The account keeps its uid across sign-outs, as an account does with the real service.
     */
    public synchronized FirebaseUser signInLocalUser(String providerId) {
        SharedPreferences p = prefs();
        String accountUid = p.getString("account_uid", null);
        if (accountUid == null) accountUid = UUID.randomUUID().toString().replace("-", "");
        String tag = accountUid.substring(0, 8);
        p.edit().putString("account_uid", accountUid)
                .putString("uid", accountUid)
                .putString("name", "Local user " + tag)
                .putString("email", "user-" + tag + "@localhost")
                .putString("photo", p.getString("account_photo", null))
                .putString("provider", providerId)
                .commit();
        return getCurrentUser();
    }

    public synchronized void signOut() {
        prefs().edit().remove("uid").remove("name").remove("email").remove("photo").remove("provider").commit();
    }

    synchronized boolean updateProfile(String uid, UserProfileChangeRequest request) {
        SharedPreferences p = prefs();
        if (!uid.equals(p.getString("uid", null))) return false;
        // A null photo leaves the stored photo as it is in this stub, whereas in Firebase Auth a
        // request built with a null photo URI removes the user's photo.
        if (request.photoUri != null) {
            p.edit().putString("photo", request.photoUri.toString())
                    .putString("account_photo", request.photoUri.toString()).commit();
        }
        return true;
    }
}
