// Stand-in for the Millennial Media SDK (not served): AppInfo.
package com.millennialmedia;

public class AppInfo {
    private String siteId;

    public String getSiteId() {
        return siteId;
    }
}
