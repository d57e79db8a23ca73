// Stand-in for the Unity Ads SDK (not served): WebRequest.
package com.unity3d.ads.request;

public class WebRequest {}
