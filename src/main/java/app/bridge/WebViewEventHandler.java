/*
 * Turns OfferCallback's generic and typed callbacks into bridge events, each tagged with a fixed
 * AdJsonKeys action and the event name given at construction. The generic callbacks cast instance
 * to WebView and their last argument to View, whatever that parameter is called, so other types
 * cause a ClassCastException. Three-argument callbacks use dispatchSimpleEvent, and four-argument
 * ones pass their extra object through dispatchEvent. Dispatch happens at once, on the calling
 * thread.
 */
package app.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewEventHandler extends OfferCallback {
    /**
     * Bridge passed to the static dispatch methods on every call.
     */
    public AdsEventBridge binder;
    /**
     * Name sent unchanged alongside every action.
     */
    public String event;

    public WebViewEventHandler(AdsEventBridge binder, String event) {
        this.binder = binder;
        this.event = event;
    }

    @Override
    public final void onDataAdded(JSONObject data, Object instance, Object activity) {
        // An add maps to SHOW, the same key as onPrint, which is where WebViewViewHandler routes
        // generic adds.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.SHOW, event, data, (WebView) instance, (View) activity);
    }

    @Override
    public final void onDataRead(JSONObject data, Object instance, Object activity) {
        // A read maps to FOCUS, matching onShowView, which is its typed counterpart in
        // WebViewViewHandler.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.FOCUS, event, data, (WebView) instance, (View) activity);
    }

    @Override
    public final void onDataUpdated(JSONObject data, Object instance, Object activity) {
        // An update maps to HIDE, the same key onCloseView sends.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.HIDE, event, data, (WebView) instance, (View) activity);
    }

    @Override
    public final void onDataAddFailed(JSONObject data, Object instance, Object selection, Object activity) {
        // An add failure maps to DRAG, with the selection object as payload.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, (WebView) instance, selection, (View) activity);
    }

    @Override
    public final void onDataRemoved(JSONObject data, Object instance, Object activity) {
        // A removal maps to CLICK, matching onUpdateView, which WebViewViewHandler routes removals
        // to.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.CLICK, event, data, (WebView) instance, (View) activity);
    }

    @Override
    public final void onDataReadFailed(JSONObject data, Object instance, Object update, Object activity) {
        // A read failure maps to SCROLL, the same key onFocus sends.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.SCROLL, event, data, (WebView) instance, update, (View) activity);
    }

    @Override
    public final void onDataWritten(JSONObject data, Object instance, Object activity) {
        // A write maps to LOAD, matching onRefreshView.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.LOAD, event, data, (WebView) instance, (View) activity);
    }

    @Override
    public final void onDataWriteFailed(JSONObject data, Object instance, Object reset, Object activity) {
        // A write failure also maps to DRAG, with the reset object as payload.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, (WebView) instance, reset, (View) activity);
    }

    @Override
    public final void onShowView(JSONObject data, WebView instance, View activity) {
        // onShowView sends FOCUS, not SHOW; SHOW comes from onPrint and generic adds.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.FOCUS, event, data, instance, activity);
    }

    @Override
    public final void onFocus(JSONObject data, WebView instance, Object data2, View activity) {
        // onFocus sends SCROLL and passes its extra object through as payload.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.SCROLL, event, data, instance, data2, activity);
    }

    @Override
    public final void onCloseView(JSONObject data, WebView instance, View activity) {
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.HIDE, event, data, instance, activity);
    }

    @Override
    public final void onSelectView(JSONObject data, WebView instance, Object data2, View view) {
        // onSelectView and onResetView both send DRAG with their extra object.
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, instance, data2, view);
    }

    @Override
    public final void onUpdateView(JSONObject data, WebView instance, View view) {
        // onUpdateView sends CLICK, the same key as a generic removal.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.CLICK, event, data, instance, view);
    }

    @Override
    public final void onRefreshView(JSONObject data, WebView instance, View view) {
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.LOAD, event, data, instance, view);
    }

    @Override
    public final void onResetView(JSONObject data, WebView instance, Object data2, View view) {
        AdsEventBridge.dispatchEvent(binder, AdJsonKeys.DRAG, event, data, instance, data2, view);
    }

    @Override
    public final void onPrint(JSONObject data, WebView instance, View view) {
        // onPrint sends SHOW, the same key as a generic add.
        AdsEventBridge.dispatchSimpleEvent(binder, AdJsonKeys.SHOW, event, data, instance, view);
    }
}
