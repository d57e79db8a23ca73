/*
 * Thin AlertDialog wrapper that renames the message, icon and button setters, so callers name
 * buttons by their order instead of by their role.
 */
package app.lib.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Message dialog with up to three buttons (first = positive, second = negative, third = neutral),
 * built by at.valtetia.dialog.BaseDialogFragment.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Activity activity) {
        super(activity);
    }

    public void setMessageText(String text) {
        setMessage(text);
    }

    public void setIconId(int iconId) {
        setIcon(iconId);
    }

    /**
     * A click on any of the three buttons runs the listener, which may be null, and then dismisses
     * the dialog.
     */
    public void setFirstButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }

    public void setSecondButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    public void setThirdButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, text, listener);
    }
}
