// Stand-in for the MoPub native-ads SDK (not in the build): MediaLayout.
package com.mopub.nativeads;

public class MediaLayout {}
