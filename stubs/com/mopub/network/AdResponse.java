// Stand-in for the MoPub SDK (not in the build): AdResponse.
package com.mopub.network;

import java.util.List;

/**
 * No field is ever set here, so every getter gives null, while MoPub builds these from the server
 * response.
 */
public class AdResponse {
    private String adUnitId;
    private String dspCreativeId;
    private String networkType;
    private String adType;
    private String stringBody;
    private String clickTrackingUrl;
    private List<String> impressionTrackingUrls;
    private ImpressionData impressionData;

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getDspCreativeId() {
        return dspCreativeId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getAdType() {
        return adType;
    }

    public String getStringBody() {
        return stringBody;
    }

    public String getClickTrackingUrl() {
        return clickTrackingUrl;
    }

    public String getImpressionTrackingUrl() {
        return impressionTrackingUrls == null || impressionTrackingUrls.isEmpty() ? null : impressionTrackingUrls.get(0);
    }

    public List<String> getImpressionTrackingUrls() {
        return impressionTrackingUrls;
    }

    public ImpressionData getImpressionData() {
        return impressionData;
    }
}
