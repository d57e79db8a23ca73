// Stand-in for the MoPub native-ads SDK (not in the build): ImpressionInterface.
package com.mopub.nativeads;

public interface ImpressionInterface {
    int getImpressionMinTimeViewed();
}
