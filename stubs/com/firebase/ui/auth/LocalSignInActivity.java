// Stand-in for FirebaseUI Auth's sign-in screen (com.firebaseui:firebase-ui-auth, see AuthUI): signs the
// device's local user in through the provider the intent names and finishes with RESULT_OK.
// Declare it in the manifest: <activity android:name="com.firebase.ui.auth.LocalSignInActivity"/>.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

public class LocalSignInActivity extends Activity {
    static final String EXTRA_PROVIDER = "com.firebase.ui.auth.PROVIDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String providerId = getIntent().getStringExtra(EXTRA_PROVIDER);
        FirebaseAuth.getInstance().signInLocalUser(providerId == null ? "password" : providerId);
        // No data intent is set, so no sign-in response reaches the caller, unlike FirebaseUI.
        setResult(RESULT_OK);
        finish();
    }
}
