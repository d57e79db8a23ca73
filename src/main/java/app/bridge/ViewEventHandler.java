/*
 * Turns the generic data callbacks and the typed view callbacks of ViewEventAdapter into bridge
 * events. Each event is tagged with a fixed AdJsonKeys action and the event name given at
 * construction. Callbacks without an extra argument go through dispatchSimpleEvent, and those with
 * one pass it on through dispatchEvent. The generic callbacks cast their Object arguments to View
 * and Activity, so other types cause a ClassCastException before anything is dispatched. Dispatch
 * happens at once, on whatever thread invokes the callback.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public final class ViewEventHandler extends ViewEventAdapter {
    public ViewEventHandler(AdsEventBridge binder, String event) {
        this.binder = binder;
        this.event = event;
    }

    /**
     * Bridge handed to the static dispatch methods on every call rather than used as their
     * receiver.
     */
    public AdsEventBridge binder;
    /**
     * Name passed unchanged alongside every action this handler dispatches.
     */
    public String event;

    @Override
    public final void onDataAdded(JSONObject data, Object instance, Object activity) {
        // A generic add maps to SHOW, the same key onShowView sends.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.SHOW, event, data, (View) instance, (Activity) activity);
    }

    @Override
    public final void onDataUpdated(JSONObject data, Object instance, Object activity) {
        // An update maps to HIDE, matching onHideView.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.HIDE, event, data, (View) instance, (Activity) activity);
    }

    @Override
    public final void onDataRemoved(JSONObject data, Object instance, Object activity) {
        // A removal maps to CLICK, the same key onClickView uses.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.CLICK, event, data, (View) instance, (Activity) activity);
    }

    @Override
    public final void onDataAddFailed(JSONObject data, Object instance, Object state, Object activity) {
        // Add failure and write failure both map to DRAG. In each case the extra state object
        // becomes dispatchEvent's payload.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, (View) instance, state, (Activity) activity);
    }

    @Override
    public final void onDataRead(JSONObject data, Object instance, Object activity) {
        // A read maps to FOCUS, matching onFocusView.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.FOCUS, event, data, (View) instance, (Activity) activity);
    }

    @Override
    public final void onDataReadFailed(JSONObject data, Object instance, Object state, Object activity) {
        // A read failure maps to SCROLL and carries its state, as onScrollView does.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.SCROLL, event, data, (View) instance, state, (Activity) activity);
    }

    @Override
    public final void onDataWritten(JSONObject data, Object instance, Object activity) {
        // A write maps to LOAD, matching onLoadView.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.LOAD, event, data, (View) instance, (Activity) activity);
    }

    @Override
    public final void onDataWriteFailed(JSONObject data, Object instance, Object state, Object activity) {
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, (View) instance, state, (Activity) activity);
    }

    @Override
    public final void onClickView(JSONObject data, View instance, Activity activity) {
        // The typed callbacks already receive a View and an Activity, so no casts are needed, and
        // each key matches its callback's name.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.CLICK, event, data, instance, activity);
    }

    @Override
    public final void onSwipeView(JSONObject data, View instance, Object data2, Activity activity) {
        // The extra object is passed through unchanged as the dispatchEvent payload.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, instance, data2, activity);
    }

    @Override
    public final void onFocusView(JSONObject data, View instance, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.FOCUS, event, data, instance, activity);
    }

    @Override
    public final void onLoadView(JSONObject data, View instance, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.LOAD, event, data, instance, activity);
    }

    @Override
    public final void onShowView(JSONObject data, View instance, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.SHOW, event, data, instance, activity);
    }

    @Override
    public final void onScrollView(JSONObject data, View instance, Object data2, Activity activity) {
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.SCROLL, event, data, instance, data2, activity);
    }

    @Override
    public final void onHideView(JSONObject data, View instance, Activity activity) {
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.HIDE, event, data, instance, activity);
    }

    @Override
    public final void onDragView(JSONObject data, View instance, Object data2, Activity activity) {
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, instance, data2, activity);
    }
}
