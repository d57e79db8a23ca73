// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinAdDisplayListener.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
