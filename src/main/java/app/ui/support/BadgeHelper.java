/*
 * Clears the launcher badge by cancelling every notification the app has posted, since the badge
 * count follows those notifications.
 */
package app.ui.support;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * The launcher badge counts the app's posted notifications.
 */
public final class BadgeHelper {

    /** Removes the app's notifications, which clears the launcher badge. */
    public static void clearBadge(Context context) {
        try {
            // Cancels all of this app's notifications, not only those tied to the badge; any
            // exception is printed and swallowed, so callers never see a failure.
            NotificationManagerCompat.from(context).cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
