// Stand-in for the AdColony SDK (not served): AdColonyReward.
package com.adcolony.sdk;

public class AdColonyReward {
    private int rewardAmount;
    private String rewardName;
    private String zoneId;
    private boolean success;

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getZoneID() {
        return zoneId;
    }

    /**
     * Every getter here gives only defaults (false, 0, null).
     */
    public boolean success() {
        return success;
    }
}
