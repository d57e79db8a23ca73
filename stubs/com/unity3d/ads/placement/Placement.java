// Stand-in for the Unity Ads SDK (not served): Placement.
package com.unity3d.ads.placement;

public class Placement {}
