package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;

public final class UrlUtils {
    public static SharedPreferences getPreferences(Context context) { return PreferenceManager.getDefaultSharedPreferences(context); }
    public static long elapsedRealtime() { return SystemClock.elapsedRealtime(); }
    public static long nowMillis() { return System.currentTimeMillis(); }

    public static String getDomain(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null ? host : url;
    }

    public static String stripSuffix(String text, String suffix) {
        return text != null && suffix != null && text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    // First regex in patterns that finds a match in text: its first group, or the whole match.
    public static String findMatch(String text, org.json.JSONArray patterns) {
        for (int i = 0; text != null && patterns != null && i < patterns.length(); i++) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile(patterns.optString(i)).matcher(text);
            if (m.find()) return m.groupCount() > 0 ? m.group(1) : m.group();
        }
        return null;
    }
}
