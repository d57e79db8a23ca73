// Stand-in for the HyprMX SDK (not served): Ad.
package com.hyprmx.android.sdk.api.data;

public class Ad {
    public String rewardText;
    public int rewardQuantity;
}
