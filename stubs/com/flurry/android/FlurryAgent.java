// Stand-in for Flurry analytics/ads (stand-in: nothing is sent): FlurryAgent.
package com.flurry.android;

public final class FlurryAgent {
    public static String getReleaseVersion() {
        // A fixed value, not Flurry's release version.
        return "0.0.0";
    }
}
