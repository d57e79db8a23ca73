// Stand-in for the Heyzap SDK (not served): HeyzapAds.
package com.heyzap.sdk.ads;

public final class HeyzapAds {
    /**
     * Fixed here; Heyzap returns its SDK version.
     */
    public static String getVersion() {
        return "0.0.0";
    }

    public static final class config {
        public static String publisherId;
    }

    public interface BannerListener {}

    public interface OnStatusListener {}

    public static class BannerError {}

    public static class BannerOptions {}
}
