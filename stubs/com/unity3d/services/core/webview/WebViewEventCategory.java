// Stand-in for the Unity Ads services SDK (not served): WebViewEventCategory.
package com.unity3d.services.core.webview;

public enum WebViewEventCategory { ADUNIT, VIDEOPLAYER, REQUEST, RESOLVE, CACHE, CONNECTIVITY, STORAGE, BROADCAST, LIFECYCLE }
