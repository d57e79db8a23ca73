/*
 * An AlertDialog that adds nothing to MessageDialog; the constructor only hands the activity up.
 */
package app.lib.dialog;

import android.app.Activity;

/**
 * Dialog type "About" of BaseDialogFragment; shown like a MessageDialog.
 */
public class AboutDialog extends MessageDialog {

    public AboutDialog(Activity activity) {
        super(activity);
    }
}
