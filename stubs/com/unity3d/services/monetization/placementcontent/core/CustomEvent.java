// Stand-in for the Unity Ads services SDK (not served): CustomEvent.
package com.unity3d.services.monetization.placementcontent.core;

public class CustomEvent {}
