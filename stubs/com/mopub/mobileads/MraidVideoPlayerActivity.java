// Stand-in for the MoPub SDK (not in the build): MraidVideoPlayerActivity.
package com.mopub.mobileads;

public class MraidVideoPlayerActivity {}
