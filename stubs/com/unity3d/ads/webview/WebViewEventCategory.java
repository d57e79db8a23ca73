// Stand-in for the Unity Ads SDK (not served): WebViewEventCategory.
package com.unity3d.ads.webview;

public enum WebViewEventCategory { ADUNIT, VIDEOPLAYER, REQUEST, RESOLVE, CACHE, CONNECTIVITY, STORAGE, BROADCAST, LIFECYCLE }
