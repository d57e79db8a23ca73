// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinAdView.
package com.applovin.adview;

public class AppLovinAdView {
    private AdViewController adViewController;

    public AdViewController getAdViewController() {
        // Always null in this stub; AppLovin returns the view's controller.
        return adViewController;
    }
}
