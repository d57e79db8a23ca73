// Stand-in for the Millennial Media SDK (not served): AdPlacementMetadata.
package com.millennialmedia.internal;

public class AdPlacementMetadata {}
