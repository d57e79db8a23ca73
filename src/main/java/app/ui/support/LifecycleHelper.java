/*
 * Hides the soft keyboard for an activity's window during teardown and swallows any failure, so
 * destruction goes on.
 */
package app.ui.support;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Clean-up for a screen that is being destroyed.
 */
public final class LifecycleHelper {

    /**
     * Hides the soft keyboard of the activity's window, so the input method service drops its
     * reference to the destroyed window.
     */
    public static void release(Activity activity) {
        try {
            // Looks the service up through the application context, which outlives the activity
            // being released.
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no input method service or no window there is nothing to hide, and the call is
            // skipped.
            if (imm != null && activity.getWindow() != null) {
                // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
