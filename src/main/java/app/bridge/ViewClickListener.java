/*
 * Wraps a click callback so each click, with its holder and view, is re-posted as an anonymous
 * SafeRunnable through Options.runOnConnectorThread. The wrapped callback runs there instead of on
 * the thread that delivered the click.
 */
package app.bridge;

import android.view.View;

import com.soomla.traceback.SafeRunnable;

public final class ViewClickListener implements ClickListenerHolder.ClickCallback {
    public Options runtime;
    public final ClickListenerHolder.ClickCallback callback;

    public ViewClickListener(ViewHandlers called, Options r, ClickListenerHolder.ClickCallback clickCallback) {
        this.runtime = r;
        this.callback = clickCallback;
    }

    @Override
    public final void handleClick(final ClickListenerHolder clickListenerHolder, final View view) {
        this.runtime.runOnConnectorThread(new SafeRunnable() {
            @Override
            public final void safeRun() {
                ViewClickListener.this.callback.handleClick(clickListenerHolder, view);
            }
        });
    }
}
