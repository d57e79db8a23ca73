// Stand-in for the Unity Ads services SDK (not served): WebView.
package com.unity3d.services.core.webview;

public class WebView {}
