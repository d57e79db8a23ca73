// Stand-in for the Unity Ads services SDK (not served): UnityMonetization.
package com.unity3d.services.monetization;

public class UnityMonetization {}
