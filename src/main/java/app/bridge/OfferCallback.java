package app.bridge;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

// Web-view-in-window callbacks; the generic data callbacks route to the typed ones.
public class OfferCallback implements ActionRegistry.ActionCallback {
    public void onPrint(JSONObject data, WebView webView, View view) {}
    public void onShowView(JSONObject data, WebView webView, View view) {}
    public void onCloseView(JSONObject data, WebView webView, View view) {}
    public void onUpdateView(JSONObject data, WebView webView, View view) {}
    public void onRefreshView(JSONObject data, WebView webView, View view) {}
    public void onFocus(JSONObject data, WebView webView, Object extra, View view) {}
    public void onSelectView(JSONObject data, WebView webView, Object extra, View view) {}
    public void onResetView(JSONObject data, WebView webView, Object extra, View view) {}

    @Override public void onDataAdded(JSONObject d, Object w, Object v) { onPrint(d, (WebView) w, (View) v); }
    @Override public void onDataRead(JSONObject d, Object w, Object v) { onShowView(d, (WebView) w, (View) v); }
    @Override public void onDataUpdated(JSONObject d, Object w, Object v) { onCloseView(d, (WebView) w, (View) v); }
    @Override public void onDataRemoved(JSONObject d, Object w, Object v) { onUpdateView(d, (WebView) w, (View) v); }
    @Override public void onDataWritten(JSONObject d, Object w, Object v) { onRefreshView(d, (WebView) w, (View) v); }
    @Override public void onDataReadFailed(JSONObject d, Object w, Object x, Object v) { onFocus(d, (WebView) w, x, (View) v); }
    @Override public void onDataAddFailed(JSONObject d, Object w, Object x, Object v) { onSelectView(d, (WebView) w, x, (View) v); }
    @Override public void onDataWriteFailed(JSONObject d, Object w, Object x, Object v) { onResetView(d, (WebView) w, x, (View) v); }
}
