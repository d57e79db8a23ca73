// Stand-in for the Unity Ads services SDK (not served): AdUnitActivity.
package com.unity3d.services.ads.adunit;

public class AdUnitActivity {}
