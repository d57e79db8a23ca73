// Stand-in for the MoPub native-ads SDK (not in the build): NativeClickHandler.
package com.mopub.nativeads;

public class NativeClickHandler {}
