/*
 * Adds nothing to MessageDialog: the constructor hands the activity up, and the message, icon and
 * buttons come from the inherited setters.
 */
package app.lib.dialog;

import android.app.Activity;

/**
 * Dialog type "List" of BaseDialogFragment; shown like a MessageDialog.
 */
public class ListDialog extends MessageDialog {

    public ListDialog(Activity activity) {
        super(activity);
    }
}
