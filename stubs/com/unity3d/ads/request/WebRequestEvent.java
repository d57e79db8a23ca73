// Stand-in for the Unity Ads SDK (not served): WebRequestEvent.
package com.unity3d.ads.request;

public enum WebRequestEvent { COMPLETE, FAILED }
