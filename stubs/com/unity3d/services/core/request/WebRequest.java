// Stand-in for the Unity Ads services SDK (not served): WebRequest.
package com.unity3d.services.core.request;

public class WebRequest {}
