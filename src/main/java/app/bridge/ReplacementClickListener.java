/*
 * Stands in for a view's click listener; on each click it posts the original listener's call to
 * the bridge's connector thread instead of running it inline.
 */
package app.bridge;

import android.view.View;

public final class ReplacementClickListener implements View.OnClickListener {

    public final ClickListenerReplacer replacer;

    public ReplacementClickListener(ClickListenerReplacer runnable) {
        replacer = runnable;
    }

    @Override
    public final void onClick(View view) {
        replacer.bridge.postOnConnectorThread(new ReplacementClickRunnable(this,view));
    }
}
