// Stand-in for the Unity Ads services SDK (not served): WebViewApp.
package com.unity3d.services.core.webview;

public class WebViewApp {
    private static WebViewApp currentApp;

    public static WebViewApp getCurrentApp() {
        return currentApp;
    }

    public static void setCurrentApp(WebViewApp app) {
        currentApp = app;
    }
}
