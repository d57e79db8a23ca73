// Stand-in for Soomla Traceback, the ad-event agent's host (not served): SoomlaConnector. Base of the connectors the host runs; the host hands in its IAgent.
package com.soomla.traceback;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public abstract class SoomlaConnector {
    public interface AdsCustomData {
        JSONObject getImpressionCustomData(String provider, Advertising.AdType adType, JSONObject adFields);
    }

    private final Context context;
    private final IAgent agent;
    final List<Object> adListeners = new ArrayList<>();
    JSONObject remoteConfig;
    AdsCustomData adsCustomData;
    String webViewJs;

    public SoomlaConnector(Context context, IAgent agent) {
        this.context = context;
        this.agent = agent;
    }

    public IAgent getAgent() {
        return agent;
    }

    public Context getContext() {
        return context;
    }

    public AdsCustomData getAdsCustomData() {
        return adsCustomData;
    }

    // The remote configuration the host received for this connector (none without a server).
    public JSONObject a() {
        return remoteConfig;
    }

    // The web-view script loaded for this connector.
    public String b() {
        return webViewJs;
    }

    public void loadWebViewJs(String script) {
        webViewJs = script;
    }

    // The script would be downloaded from url; nothing leaves the process, so none is loaded.
    public void loadWebViewJs(String script, String title, String url) {
        webViewJs = script;
    }

    public void addAdListener(Object listener) {
        adListeners.add(listener);
    }

    public abstract List<String> getAdFields();

    public abstract String getFullSdkVersion();

    public abstract void ﻛ();

    public abstract String ﻐ();

    public abstract String ﻏ();

    public abstract String ﱡ();

    public abstract String ｋ();

    public abstract String ﺙ();

    public abstract String ﾇ();

    public abstract String ﾒ();
}
