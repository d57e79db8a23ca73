// Stand-in for the MoPub SDK (not in the build: the callers fit no served version): VisibilityTracker.
package com.mopub.common;

import android.content.Context;

public class VisibilityTracker {
    public VisibilityTracker(Context context) {}
}
