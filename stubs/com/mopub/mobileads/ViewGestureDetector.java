// Stand-in for the MoPub SDK (not in the build): ViewGestureDetector.
package com.mopub.mobileads;

public class ViewGestureDetector {}
