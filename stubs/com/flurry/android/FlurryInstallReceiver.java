// Stand-in for Flurry analytics/ads (stand-in: nothing is sent): FlurryInstallReceiver.
package com.flurry.android;

/**
 * Not a BroadcastReceiver here, unlike Flurry's install receiver.
 */
public class FlurryInstallReceiver {}
