// Stand-in for the Unity Ads SDK (not served): AdUnit.
package com.unity3d.ads.api;

public class AdUnit {}
