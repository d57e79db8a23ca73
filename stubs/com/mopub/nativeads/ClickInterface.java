// Stand-in for the MoPub native-ads SDK (not in the build): ClickInterface.
package com.mopub.nativeads;

public interface ClickInterface {}
