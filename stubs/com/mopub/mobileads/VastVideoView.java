// Stand-in for the MoPub SDK (not in the build): VastVideoView.
package com.mopub.mobileads;

public class VastVideoView {}
