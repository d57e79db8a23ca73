// Stand-in for Flurry analytics/ads (stand-in: nothing is sent): FlurryAgentListener.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
