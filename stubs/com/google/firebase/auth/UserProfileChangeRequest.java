// Stand-in for Firebase Auth's UserProfileChangeRequest (com.google.firebase:firebase-auth, not served by the
// registry), as app/ui/support/AuthHelper and app/detail/ProfileUploadFragment build it.
package com.google.firebase.auth;

import android.net.Uri;

public class UserProfileChangeRequest {
    final Uri photoUri;

    private UserProfileChangeRequest(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public static class Builder {
        private Uri photoUri;

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(photoUri);
        }
    }
}
