// Stand-in for the MoPub SDK (not in the build): AdAlertGestureListener.
package com.mopub.mobileads;

public class AdAlertGestureListener {}
