// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinWebViewActivity.
package com.applovin.sdk;

/**
 * Not an Activity here, unlike AppLovin's, so it cannot be launched.
 */
public class AppLovinWebViewActivity {
    public interface EventListener {
        void onReceivedEvent(String event);
    }
}
