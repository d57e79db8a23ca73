// Stand-in for the AppsFlyer SDK (stand-in: nothing is sent): AppsFlyerProperties.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    // No install referrer is recorded by the stand-in.
    public String getReferrer(Context context) {
        return null;
    }
}
