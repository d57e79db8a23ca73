/*
 * Static helpers that return the class object of the SDK's IAbaseWebView type and read an
 * interstitial view's app id.
 */
package app.ads.inneractive;

import com.inneractive.api.ads.sdk.IAbaseWebView;
import com.inneractive.api.ads.sdk.InneractiveInterstitialView;

public class InneractiveHelper {

    public static Class getWebViewClass() {
        return IAbaseWebView.class;
    }

    public static String getAppId(InneractiveInterstitialView inneractiveInterstitialView) {
        return inneractiveInterstitialView.getAppId();
    }
}
