/*
 * Calls a script handler for each broadcast received, passing this receiver, the Context and the
 * Intent ahead of the stored extra arguments, either directly or through the connector thread.
 */
package app.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ReceiverListener extends BroadcastReceiver {
    public boolean runAsync;
    public final ScopeMarker handler;
    public final Scope scope;
    public final Options runtime;
    public final List args;

    public ReceiverListener(ViewHandlers called, boolean async, ScopeMarker h, Scope s, Options r, List list) {
        this.runAsync = async;
        this.handler = h;
        this.scope = s;
        this.runtime = r;
        this.args = list;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.runAsync) {
            this.handler.execute(this.scope, this.runtime, ViewHandlers.prependArgs(this.args, new Object[]{this, context, intent}));
            return;
        }
        // The argument list is built later by ReceiverRunnable from the same fields, so both paths
        // pass arguments in the same order.
        this.runtime.runOnConnectorThread(new ReceiverRunnable(this, context, intent));
    }
}
