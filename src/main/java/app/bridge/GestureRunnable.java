/*
 * Runs the owning GestureListener's handler later, with the argument list built at tap time and
 * the owner's scope and runtime.
 */
package app.bridge;

import com.soomla.traceback.SafeRunnable;

import java.util.List;

public final class GestureRunnable extends SafeRunnable {
    public GestureListener owner;
    public List args;

    public GestureRunnable(GestureListener called, List list) {
        this.owner = called;
        this.args = list;
    }

    @Override
    public final void safeRun() {
        this.owner.handler.execute(this.owner.scope, this.owner.runtime, this.args);
    }
}
