// Stand-in for Flurry ads (stand-in: no ad ever fills): FlurryAdNativeAsset.
package com.flurry.android.ads;

public class FlurryAdNativeAsset {
    private String name;
    private String value;
    private FlurryAdNativeAssetType type;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public FlurryAdNativeAssetType getType() {
        return type;
    }
}
