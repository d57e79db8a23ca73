// Stand-in for the Unity Ads SDK (not served): IUnityAdsListener.
package com.unity3d.ads;

public interface IUnityAdsListener {}
