// Stand-in for Flurry ads (stand-in: no ad ever fills): FlurryAdErrorType.
package com.flurry.android.ads;

public enum FlurryAdErrorType { FETCH, RENDER, CLICK }
