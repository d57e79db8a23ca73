// Stand-in for the legacy Inneractive SDK (not served): InneractiveInterstitialView.
package com.inneractive.api.ads.sdk;

public class InneractiveInterstitialView {
    private String appId;

    public String getAppId() {
        return appId;
    }
}
