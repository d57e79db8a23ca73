// Stand-in for Fyber Marketplace (Inneractive) SDK (not served): InneractiveInternalBrowserActivity.
package com.fyber.inneractive.sdk.activities;

/**
 * Not an Activity here, unlike Inneractive's.
 */
public class InneractiveInternalBrowserActivity {
    public interface InternalBrowserListener {}
}
