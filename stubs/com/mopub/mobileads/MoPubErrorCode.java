// Stand-in for the MoPub SDK (not in the build): MoPubErrorCode.
package com.mopub.mobileads;

public enum MoPubErrorCode { NETWORK_NO_FILL, NO_CONNECTION }
