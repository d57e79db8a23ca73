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
}
