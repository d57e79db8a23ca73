// Stand-in for the AdColony SDK (not served): AdColonyInterstitial.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private AdColonyInterstitialListener listener;
    private String zoneId;

    public AdColonyInterstitialListener getListener() {
        return listener;
    }

    public void setListener(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always null in this stub; AdColony gives the ad's zone id.
     */
    public String getZoneID() {
        return zoneId;
    }
}
