// Stand-in for PubNative HyBid (net.pubnative:hybid.sdk, not served by the registry), as Application calls it:
// keeps the app token and never loads an ad; nothing leaves the device.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.util.Log;

public class HyBid {
    private static String appToken;

    /**
     * The application is ignored here, unlike HyBid, which uses its context.
     */
    public static void initialize(String appToken, Application application) {
        HyBid.appToken = appToken;
        Log.d("HyBid", "initialized without ad network access");
    }
}
