/*
 * Defers one broadcast. It keeps the Context and Intent, and in safeRun it builds [receiver,
 * context, intent, extras...] and runs the owner's handler with the owner's scope and runtime.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;

import com.soomla.traceback.SafeRunnable;

public final class ReceiverRunnable extends SafeRunnable {
    public ReceiverListener owner;
    public Context context;
    public Intent intent;

    public ReceiverRunnable(ReceiverListener called, Context context2, Intent intent2) {
        this.owner = called;
        this.context = context2;
        this.intent = intent2;
    }

    @Override
    public final void safeRun() {
        this.owner.handler.execute(this.owner.scope, this.owner.runtime, ViewHandlers.prependArgs(this.owner.args, new Object[]{this.owner, this.context, this.intent}));
    }
}
