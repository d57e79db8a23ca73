// Stand-in for Fyber Marketplace (Inneractive) SDK, not served (its minified internal name kept): f. The ad content of an ad spot.
package com.fyber.inneractive.sdk.c;

public class f {
    private String clickThroughUrl;
    private boolean videoAd;

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public boolean isVideoAd() {
        return videoAd;
    }
}
