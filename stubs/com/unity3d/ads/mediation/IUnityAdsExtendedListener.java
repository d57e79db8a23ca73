// Stand-in for the Unity Ads SDK (not served): IUnityAdsExtendedListener.
package com.unity3d.ads.mediation;

import com.unity3d.ads.IUnityAdsListener;

public interface IUnityAdsExtendedListener extends IUnityAdsListener {}
