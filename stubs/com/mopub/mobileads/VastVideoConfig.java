// Stand-in for the MoPub SDK (not in the build): VastVideoConfig.
package com.mopub.mobileads;

import java.util.List;

/**
 * Fields stay unset here, so getters give null or false; MoPub fills them from VAST.
 */
public class VastVideoConfig {
    private boolean rewardedVideo;
    private String dspCreativeId;
    private String clickThroughUrl;
    private String networkMediaFileUrl;
    private List impressionTrackers;
    private List absoluteTrackers;
    private List completeTrackers;

    public boolean isRewardedVideo() {
        return rewardedVideo;
    }

    public String getDspCreativeId() {
        return dspCreativeId;
    }

    public List getImpressionTrackers() {
        return impressionTrackers;
    }

    public List getAbsoluteTrackers() {
        return absoluteTrackers;
    }

    public List getCompleteTrackers() {
        return completeTrackers;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public String getNetworkMediaFileUrl() {
        return networkMediaFileUrl;
    }
}
