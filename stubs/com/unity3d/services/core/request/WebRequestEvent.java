// Stand-in for the Unity Ads services SDK (not served): WebRequestEvent.
package com.unity3d.services.core.request;

public enum WebRequestEvent { COMPLETE, FAILED }
