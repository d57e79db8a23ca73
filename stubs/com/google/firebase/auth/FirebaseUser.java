// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth, not served by the registry):
// the local user that the stand-in sign-in step signed in (see FirebaseAuth). Profile changes are stored for
// that user on the device.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String photoUrl;
    private final String signInProviderId;

    FirebaseUser(String uid, String displayName, String email, String photoUrl, String signInProviderId) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.signInProviderId = signInProviderId;
    }

    @Override
    public String getUid() { return uid; }

    /** The user as a whole belongs to the Firebase provider; the sign-in provider is in getProviderData(). */
    @Override
    public String getProviderId() { return "firebase"; }

    public String getDisplayName() { return displayName; }

    public String getEmail() { return email; }

    public Uri getPhotoUrl() { return photoUrl == null ? null : Uri.parse(photoUrl); }

    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(new UserInfo() {
            @Override public String getUid() { return uid; }
            @Override public String getProviderId() { return signInProviderId; }
        });
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (!FirebaseAuth.getInstance().updateProfile(uid, request)) {
            return Tasks.forException(new IllegalStateException("This user is no longer signed in"));
        }
        return Tasks.forResult(null);
    }
}
