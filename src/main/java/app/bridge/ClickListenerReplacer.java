/*
 * When run, installs a ReplacementClickListener on the view through the bridge's agent. The
 * original listener kept here is the one ReplacementClickRunnable later calls, so each click still
 * reaches it.
 */
package app.bridge;

import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class ClickListenerReplacer extends SafeRunnable {

    public final AdsEventBridge bridge;
    public View view;
    public final View.OnClickListener clickListener;

    public ClickListenerReplacer(AdsEventBridge resource, View context, View.OnClickListener bridge) {
        this.bridge = resource;
        this.view = context;
        this.clickListener = bridge;
    }

    @Override
    public final void safeRun() {
        bridge.getAgent().replaceOnClickListener(view, new ReplacementClickListener(this));
    }
}
