/*
 * Turns each MissionCallback notification into an AdsEventBridge dispatch tagged with a JsonKeys
 * event type and the eventName given at construction. Callbacks that carry params, a view and an
 * activity go to dispatchSimpleEvent. Callbacks with an extra reason argument go to dispatchEvent,
 * which receives that argument uncast. The generic onData* overloads cast their Object arguments
 * to WebView and Activity, so a non-null argument of another type throws ClassCastException before
 * any dispatch happens.
 */
package app.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

public final class BridgeEventAdapter extends MissionCallback {

    public AdsEventBridge owner;
    /**
     * Passed unchanged as the event name argument of every dispatch made by this adapter.
     */
    public String eventName;

    public BridgeEventAdapter(AdsEventBridge agent, String event) {
        owner = agent;
        eventName = event;
    }

    @Override
    public final void onDataAdded(JSONObject params, Object o1, Object o2) {
        // Argument order matters here: o1 must be the WebView and o2 the Activity, or the casts
        // fail.
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.SHOW, eventName, params, (WebView) o1, (Activity) o2);
    }

    @Override
    public final void onDataAddFailed(JSONObject params, Object o1, Object o2, Object o3) {
        // In the four-argument form the middle argument o2 is the reason and o3 is the Activity;
        // o2 is forwarded as a plain Object with no cast.
        AdsEventBridge.dispatchEvent(owner, JsonKeys.UPDATE, eventName, params, (WebView) o1,o2,(Activity) o3);
    }

    @Override
    public final void onDataRemoved(JSONObject params, Object o1, Object o2) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.CLICK, eventName, params, (WebView) o1, (Activity) o2);
    }

    @Override
    public final void onDataRead(JSONObject params, Object o1, Object o2) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.ERROR, eventName, params, (WebView) o1, (Activity) o2);
    }

    @Override
    public final void onDataReadFailed(JSONObject params, Object o1, Object o2, Object o3) {
        AdsEventBridge.dispatchEvent(owner, JsonKeys.RESET, eventName, params, (WebView) o1,o2,(Activity) o3);
    }

    @Override
    public final void onDataWritten(JSONObject params, Object o1, Object o2) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.REFRESH, eventName, params, (WebView) o1, (Activity) o2);
    }

    @Override
    public final void onDataWriteFailed(JSONObject params, Object o1, Object o2, Object o3) {
        AdsEventBridge.dispatchEvent(owner, JsonKeys.UPDATE, eventName, params, (WebView) o1,o2,(Activity) o3);
    }

    @Override
    public final void onDataUpdated(JSONObject params, Object o1, Object o2) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.HIDE, eventName, params, (WebView) o1, (Activity) o2);
    }

    @Override
    public final void onShow(JSONObject params, WebView webView, Activity activity) {
        // The typed overloads need no casts, but they use the same two dispatch paths as the
        // generic onData* methods.
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.SHOW, eventName, params, webView, activity);
    }

    @Override
    public final void onSelect(JSONObject params, WebView webView, Object reason, Activity activity) {
        // onSelect and onUpdate both dispatch UPDATE and pass the reason through unchanged.
        AdsEventBridge.dispatchEvent(owner, JsonKeys.UPDATE, eventName, params, webView, reason, activity);
    }

    @Override
    public final void onClose(JSONObject params, WebView webView, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.HIDE, eventName, params, webView, activity);
    }

    @Override
    public final void onHide(JSONObject params, WebView webView, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.CLICK, eventName, params, webView, activity);
    }

    @Override
    public final void onUpdate(JSONObject params, WebView webView, Object reason, Activity activity) {
        AdsEventBridge.dispatchEvent(owner, JsonKeys.UPDATE, eventName, params, webView, reason, activity);
    }

    @Override
    public final void onRefresh(JSONObject params, WebView webView, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.REFRESH, eventName, params, webView, activity);
    }

    @Override
    public final void onReset(JSONObject params, WebView webView, Object reason, Activity activity) {
        // Reset keeps the reason argument, unlike the three-argument callbacks, which have no
        // reason to pass.
        AdsEventBridge.dispatchEvent(owner, JsonKeys.RESET, eventName, params, webView, reason, activity);
    }

    @Override
    public final void onError(JSONObject params, WebView webView, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(owner, JsonKeys.ERROR, eventName, params, webView, activity);
    }
}
