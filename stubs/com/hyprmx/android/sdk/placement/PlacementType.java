// Stand-in for the HyprMX SDK (not served): PlacementType.
package com.hyprmx.android.sdk.placement;

public class PlacementType {}
