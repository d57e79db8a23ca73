// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinAdType.
package com.applovin.sdk;

public final class AppLovinAdType {
    public static final AppLovinAdType INCENTIVIZED = new AppLovinAdType();
}
