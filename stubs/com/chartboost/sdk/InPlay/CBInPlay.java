// Stand-in for the Chartboost SDK (not served): CBInPlay.
package com.chartboost.sdk.InPlay;

public final class CBInPlay {
    private String location;
    private String appName;

    public String getLocation() {
        return location;
    }

    public String getAppName() {
        return appName;
    }
}
