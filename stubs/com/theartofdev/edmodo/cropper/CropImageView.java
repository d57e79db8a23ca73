// Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper, not served
// by the registry): only the nested types that the avatar upload (ProfileAdapter, ProfileUploadFragment) uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    /**
     * Only ON exists here; the library's enum also has OFF and ON_TOUCH.
     */
    public enum Guidelines {
        ON
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image, or null when cropping failed. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
