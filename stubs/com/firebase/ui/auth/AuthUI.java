// Stand-in for FirebaseUI Auth's AuthUI (com.firebaseui:firebase-ui-auth; the served versions do not fit and
// need firebase-auth, which is not served), as app/ui/support/AuthHelper calls it. The sign-in intent opens
// LocalSignInActivity, which signs the device's local user in through the first offered provider; there is no
// account picker, theme, logo, Smart Lock or terms page. signOut signs that user out.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(FragmentActivity activity) {
        FirebaseAuth.getInstance().signOut();
        // Returns an already finished task, while FirebaseUI's signOut also signs out of the
        // identity providers and completes later.
        return Tasks.forResult(null);
    }

    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public static class GoogleBuilder {
            public IdpConfig build() { return new IdpConfig("google.com"); }
        }

        public static class EmailBuilder {
            public IdpConfig build() { return new IdpConfig("password"); }
        }
    }

    public class SignInIntentBuilder {
        private List<IdpConfig> providers;

        public SignInIntentBuilder setTheme(int theme) { return this; }

        public SignInIntentBuilder setLogo(int logo) { return this; }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) { this.providers = providers; return this; }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) { return this; }

        public SignInIntentBuilder setTosUrl(String tosUrl) { return this; }

        public Intent build() {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            // With no providers it falls back to email ("password"), just as FirebaseUI defaults
            // to email sign-in.
            String providerId = providers == null || providers.isEmpty() ? "password" : providers.get(0).providerId;
            return new Intent(context, LocalSignInActivity.class)
                    .putExtra(LocalSignInActivity.EXTRA_PROVIDER, providerId);
        }
    }
}
