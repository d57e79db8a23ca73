/*
 * Runs the owning ViewLayoutListener's handler later, with the argument list built when the layout
 * changed and the owner's scope and runtime.
 */
package app.bridge;

import com.soomla.traceback.SafeRunnable;

import java.util.List;

public final class LayoutRunnable extends SafeRunnable {
    public ViewLayoutListener owner;
    public List args;

    public LayoutRunnable(ViewLayoutListener called, List list) {
        this.owner = called;
        this.args = list;
    }

    @Override
    public final void safeRun() {
        this.owner.handler.execute(this.owner.scope, this.owner.runtime, this.args);
    }
}
