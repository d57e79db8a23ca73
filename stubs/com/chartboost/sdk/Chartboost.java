// Stand-in for the Chartboost SDK (not served): Chartboost.
package com.chartboost.sdk;

public final class Chartboost {
    private static ChartboostDelegate delegate;

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static boolean isWebViewEnabled() {
        return false;
    }

    public static String getSDKVersion() {
        // A fixed value, not Chartboost's real SDK version.
        return "0.0.0";
    }

    public static final class CBMediation {}
}
