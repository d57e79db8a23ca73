// Stand-in for the Vungle SDK 6.x (not served): Advertisement.
package com.vungle.warren.model;

import java.util.Map;

public class Advertisement {
    private String campaign;
    private String adMarketId;
    private Map<String, String> downloadableUrls;

    public String getCampaign() {
        return campaign;
    }

    public String getAdMarketId() {
        return adMarketId;
    }

    public Map<String, String> getDownloadableUrls() {
        return downloadableUrls;
    }
}
