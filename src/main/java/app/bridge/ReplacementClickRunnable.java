/*
 * Calls the original click listener held by the replacer with the clicked view once the connector
 * thread runs this posted task.
 */
package app.bridge;

import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class ReplacementClickRunnable extends SafeRunnable {

    public ReplacementClickListener listener;
    public View view;

    public ReplacementClickRunnable(ReplacementClickListener l, View v) {
        listener = l;
        view = v;
    }

    @Override
    public final void safeRun() {
        listener.replacer.clickListener.onClick(view);
    }
}
