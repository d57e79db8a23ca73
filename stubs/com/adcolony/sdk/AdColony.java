// Stand-in for the AdColony SDK (not served): AdColony. No zone is ever configured, so no ad fills.
package com.adcolony.sdk;

public final class AdColony {
    private static final AdColonyAppOptions APP_OPTIONS = new AdColonyAppOptions();
    private static AdColonyRewardListener rewardListener;

    public static String getSDKVersion() {
        // Always the fixed "0.0.0" in this stub; the AdColony SDK reports its own version.
        return "0.0.0";
    }

    public static AdColonyAppOptions getAppOptions() {
        return APP_OPTIONS;
    }

    public static AdColonyZone getZone(String zoneId) {
        return new AdColonyZone();
    }

    public static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }
}
