package app.bridge;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONObject;

// Web-view-in-activity callbacks; the generic data callbacks route to the typed ones.
public class MissionCallback implements ActionRegistry.ActionCallback {
    public void onShow(JSONObject data, WebView webView, Activity activity) {}
    public void onClose(JSONObject data, WebView webView, Activity activity) {}
    public void onHide(JSONObject data, WebView webView, Activity activity) {}
    public void onRefresh(JSONObject data, WebView webView, Activity activity) {}
    public void onError(JSONObject data, WebView webView, Activity activity) {}
    public void onSelect(JSONObject data, WebView webView, Object extra, Activity activity) {}
    public void onUpdate(JSONObject data, WebView webView, Object extra, Activity activity) {}
    public void onReset(JSONObject data, WebView webView, Object extra, Activity activity) {}

    @Override public void onDataAdded(JSONObject d, Object w, Object a) { onShow(d, (WebView) w, (Activity) a); }
    @Override public void onDataUpdated(JSONObject d, Object w, Object a) { onClose(d, (WebView) w, (Activity) a); }
    @Override public void onDataRemoved(JSONObject d, Object w, Object a) { onHide(d, (WebView) w, (Activity) a); }
    @Override public void onDataRead(JSONObject d, Object w, Object a) { onError(d, (WebView) w, (Activity) a); }
    @Override public void onDataWritten(JSONObject d, Object w, Object a) { onRefresh(d, (WebView) w, (Activity) a); }
    @Override public void onDataAddFailed(JSONObject d, Object w, Object x, Object a) { onSelect(d, (WebView) w, x, (Activity) a); }
    @Override public void onDataReadFailed(JSONObject d, Object w, Object x, Object a) { onReset(d, (WebView) w, x, (Activity) a); }
    @Override public void onDataWriteFailed(JSONObject d, Object w, Object x, Object a) { onUpdate(d, (WebView) w, x, (Activity) a); }
}
