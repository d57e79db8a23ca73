// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinSdkSettings.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean verboseLogging;
    private boolean muted;

    public void setVerboseLogging(boolean enabled) {
        // Only stored here; in AppLovin this setting turns on verbose logs.
        verboseLogging = enabled;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
