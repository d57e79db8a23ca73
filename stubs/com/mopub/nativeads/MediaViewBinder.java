// Stand-in for the MoPub native-ads SDK (not in the build): MediaViewBinder.
package com.mopub.nativeads;

public final class MediaViewBinder {
    final int layoutId;
    int mediaLayoutId;
    int titleId;
    int textId;
    int callToActionId;
    int privacyInformationIconImageId;

    private MediaViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static final class Builder {
        private final MediaViewBinder binder;

        public Builder(int layoutId) {
            binder = new MediaViewBinder(layoutId);
        }

        public Builder mediaLayoutId(int id) {
            binder.mediaLayoutId = id;
            return this;
        }

        public Builder titleId(int id) {
            binder.titleId = id;
            return this;
        }

        public Builder textId(int id) {
            binder.textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            binder.callToActionId = id;
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            binder.privacyInformationIconImageId = id;
            return this;
        }

        public MediaViewBinder build() {
            return binder;
        }
    }
}
