// Stand-in for the MoPub SDK (not in the build): BaseVideoPlayerActivity.
package com.mopub.mobileads;

public class BaseVideoPlayerActivity {}
