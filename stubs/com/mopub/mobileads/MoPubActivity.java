// Stand-in for the MoPub SDK (not in the build): MoPubActivity.
package com.mopub.mobileads;

public class MoPubActivity {}
