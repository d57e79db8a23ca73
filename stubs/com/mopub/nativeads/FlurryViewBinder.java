// Stand-in for the MoPub native-ads SDK (not in the build): FlurryViewBinder. The MoPub mediation adapter's view binder for Flurry ads (not served).
package com.mopub.nativeads;

public class FlurryViewBinder {
    final ViewBinder staticViewBinder;

    public FlurryViewBinder(Builder builder) {
        staticViewBinder = builder.staticViewBinder;
    }

    public static final class Builder {
        final ViewBinder staticViewBinder;

        public Builder(ViewBinder staticViewBinder) {
            this.staticViewBinder = staticViewBinder;
        }

        public FlurryViewBinder build() {
            return new FlurryViewBinder(this);
        }
    }
}
