/*
 * Turns each confirmed single tap into a call of a script handler, with this listener and the
 * MotionEvent placed ahead of the stored extra arguments.
 */
package app.bridge;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public List args;
    public boolean runAsync;
    public final ScopeMarker handler;
    public final Scope scope;
    public final Options runtime;

    public GestureListener(ViewHandlers called, List list, boolean async, ScopeMarker h, Scope s, Options r) {
        this.args = list;
        this.runAsync = async;
        this.handler = h;
        this.scope = s;
        this.runtime = r;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        List prependArgs = ViewHandlers.prependArgs(this.args, new Object[]{this, motionEvent});
        if (this.runAsync) {
            // Only on this direct path does the handler's result become the return value; the
            // queued path returns false because the handler has not run yet.
            return this.handler.execute(this.scope, this.runtime, prependArgs).asBoolean();
        }
        this.runtime.runOnConnectorThread(new GestureRunnable(this, prependArgs));
        return false;
    }
}
