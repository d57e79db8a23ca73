// Stand-in for Soomla Traceback, the ad-event agent's host (not served): LocalEvent.
package com.soomla.traceback;

import android.content.BroadcastReceiver;
import org.json.JSONObject;

public abstract class LocalEvent {
    private BroadcastReceiver broadcastReceiver;

    public abstract void onEvent(JSONObject params, Object... args);

    public BroadcastReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }

    public void setBroadcastReceiver(BroadcastReceiver receiver) {
        broadcastReceiver = receiver;
    }
}
