// Stand-in for the MoPub SDK (not in the build): VastTracker.
package com.mopub.mobileads;

public class VastTracker {}
