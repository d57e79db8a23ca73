// Stand-in for the MoPub SDK (not in the build): VastAbsoluteProgressTracker.
package com.mopub.mobileads;

public class VastAbsoluteProgressTracker {}
