package app.bridge;

import org.json.JSONObject;

// A page's web-view script settings; the key names they are read by are among the hidden strings.
public final class RemoteConfig2 {
    public final JSONObject json;
    public String token;
    public String title;
    public String url;

    public RemoteConfig2(JSONObject json) { this.json = json; }

    public String getToken() { return token; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
}
