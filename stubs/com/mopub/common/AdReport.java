// Stand-in for the MoPub SDK (not in the build: the callers fit no served version): AdReport.
package com.mopub.common;

public class AdReport {
    private String responseString;
    private String dspCreativeId;

    public String getResponseString() {
        return responseString;
    }

    public String getDspCreativeId() {
        return dspCreativeId;
    }
}
