// Stand-in for the Unity Ads SDK (not served): UnityAds.
package com.unity3d.ads2;

public class UnityAds {}
