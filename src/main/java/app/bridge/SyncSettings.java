package app.bridge;

import java.util.HashMap;
import java.util.Map;

public final class SyncSettings {
    private final Map<String, String> urls = new HashMap<>();

    public SyncSettings put(String key, String url) {
        urls.put(key, url);
        return this;
    }

    public String getUrl(String key) { return urls.get(key); }
}
