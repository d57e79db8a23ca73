// Stand-in for the Unity Ads SDK (not served): WebViewApp.
package com.unity3d.ads.webview;

public class WebViewApp {
    private static WebViewApp currentApp;

    public static WebViewApp getCurrentApp() {
        return currentApp;
    }

    public static void setCurrentApp(WebViewApp app) {
        currentApp = app;
    }
}
