// Stand-in for the MoPub native-ads SDK (not in the build): MoPubAdAdapter. Never created by the app; would place comment ads, none of which ever loads.
package com.mopub.nativeads;

public class MoPubAdAdapter {
    public void loadAds(String adUnitId, RequestParameters requestParameters) {}
}
