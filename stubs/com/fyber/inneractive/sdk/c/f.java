// Stand-in for Fyber Marketplace (Inneractive) SDK (not served); keeps the SDK's minified name: f. The ad content of an ad spot.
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
