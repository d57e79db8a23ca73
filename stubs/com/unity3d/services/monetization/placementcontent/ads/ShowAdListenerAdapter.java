// Stand-in for the Unity Ads services SDK (not served): ShowAdListenerAdapter.
package com.unity3d.services.monetization.placementcontent.ads;

public class ShowAdListenerAdapter {}
