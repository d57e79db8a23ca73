// Stand-in for the Unity Ads SDK (not served): WebView.
package com.unity3d.ads.webview;

public class WebView {}
