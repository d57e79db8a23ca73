// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinAd.
package com.applovin.sdk;

public interface AppLovinAd {
    long getAdIdNumber();

    AppLovinAdSize getSize();

    AppLovinAdType getType();

    String getZoneId();

    boolean isVideoAd();
}
