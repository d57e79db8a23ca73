// Stand-in for the Unity Ads SDK (not served): AdUnitActivity.
package com.unity3d.ads.adunit;

public class AdUnitActivity {}
