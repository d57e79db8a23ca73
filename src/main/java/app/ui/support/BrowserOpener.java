/*
 * Starts a VIEW intent for a URL from the held activity, adding the Custom Tabs session extra so
 * that a browser which understands that protocol opens a tab.
 */
package app.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens a URL in the browser, asking for a custom tab where the browser supports it. Throws when
 * no activity handles the URL, so callers can fall back to their own intent.
 */
public class BrowserOpener {
    /**
     * Key from the Custom Tabs protocol; only its presence matters, which is why a null binder is
     * stored under it.
     */
    public static final String EXTRA_CUSTOM_TABS_SESSION = "android.support.customtabs.extra.SESSION";

    public final Activity activity;

    public BrowserOpener(Activity activity) {
        this.activity = activity;
    }

    public void openUrl(String url) {
        // Uri.parse does not validate, so a malformed string still reaches startActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Bundle extras = new Bundle();
        // Requests a custom tab without a session; a browser that ignores the key opens the page
        // normally.
        extras.putBinder(EXTRA_CUSTOM_TABS_SESSION, null);
        intent.putExtras(extras);
        // Throws ActivityNotFoundException when nothing can view the URI, and it is not caught
        // here.
        activity.startActivity(intent);
    }
}
