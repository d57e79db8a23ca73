// Stand-in for the MoPub SDK (not in the build): EventForwardingBroadcastReceiver.
package com.mopub.mobileads;

public class EventForwardingBroadcastReceiver {}
