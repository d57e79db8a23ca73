// Stand-in for the MoPub native-ads SDK (not in the build): NativeErrorCode.
package com.mopub.nativeads;

public enum NativeErrorCode { NETWORK_NO_FILL }
