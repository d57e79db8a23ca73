// Stand-in for the ironSource mediation SDK (not served): IronSourceUtils.
package com.ironsource.mediationsdk.utils;

public final class IronSourceUtils {
    public static String getSDKVersion() {
        // A fixed string in this stub; ironSource returns the SDK's real version.
        return "0.0.0";
    }
}
