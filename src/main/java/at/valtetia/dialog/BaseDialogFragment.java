package at.valtetia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import app.lib.dialog.AboutDialog;
import app.lib.dialog.ListDialog;
import app.lib.dialog.MessageDialog;

public class BaseDialogFragment extends DialogFragment {
    public MessageDialog dialog;
    public DialogInterface.OnClickListener button3Listener;
    public DialogInterface.OnClickListener button2Listener;
    public DialogInterface.OnClickListener button1Listener;
    public OnDialogCreatedListener listener;

    public enum DialogType {
        normal,
        progress,
        list,
        about,
        edit
    }

    public interface OnDialogCreatedListener {
        void onDialogCreated(MessageDialog messageDialog);
    }

    public final void notifyDialog(MessageDialog dialog) {
        if (this.listener != null) {
            this.listener.onDialogCreated(dialog);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int typeIndex = args.getInt("type");
        int iconId = args.getInt("icon");
        int titleId = args.getInt("title");
        int messageId = args.getInt("message");
        int buttonId1 = args.getInt("button1");
        int buttonId2 = args.getInt("button2");
        int buttonId3 = args.getInt("button3");
        try {
            switch (DialogType.values()[typeIndex]) {
                case about:
                    this.dialog = new AboutDialog(getActivity());
                    break;
                case list:
                    this.dialog = new ListDialog(getActivity());
                    break;
                case normal:
                    this.dialog = new MessageDialog(getActivity());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageId != 0) {
            this.dialog.setMessageText(getString(messageId));
        }
        if (titleId != 0) {
            this.dialog.setTitle(getString(titleId));
        }
        if (iconId != 0) {
            this.dialog.setIconId(iconId);
        }
        if (buttonId1 != 0) {
            this.dialog.setFirstButton(getString(buttonId1), this.button1Listener);
        }
        if (buttonId2 != 0) {
            this.dialog.setSecondButton(getString(buttonId2), this.button2Listener);
        }
        if (buttonId3 != 0) {
            this.dialog.setThirdButton(getString(buttonId3), this.button3Listener);
        }
        notifyDialog(this.dialog);
        return this.dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
