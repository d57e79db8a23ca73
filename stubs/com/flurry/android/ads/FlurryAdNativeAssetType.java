// Stand-in for Flurry ads (stand-in: no ad ever fills): FlurryAdNativeAssetType.
package com.flurry.android.ads;

public enum FlurryAdNativeAssetType { TEXT, IMAGE }
