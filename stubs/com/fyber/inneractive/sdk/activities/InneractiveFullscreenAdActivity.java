// Stand-in for Fyber Marketplace (Inneractive) SDK (not served): InneractiveFullscreenAdActivity.
package com.fyber.inneractive.sdk.activities;

import android.view.ViewGroup;

/**
 * Not an Activity here, unlike Inneractive's.
 */
public class InneractiveFullscreenAdActivity {
    private ViewGroup layout;

    public ViewGroup getLayout() {
        return layout;
    }
}
