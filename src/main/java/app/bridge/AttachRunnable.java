/*
 * Carries an attach or detach handler and its already built argument list so the call can run
 * later, in safeRun, with the owning AttachListener's scope and runtime.
 */
package app.bridge;

import com.soomla.traceback.SafeRunnable;

import java.util.List;

public final class AttachRunnable extends SafeRunnable {
    public AttachListener owner;
    public ScopeMarker handler;
    public List args;

    public AttachRunnable(AttachListener called, ScopeMarker q, List list) {
        this.owner = called;
        this.handler = q;
        this.args = list;
    }

    @Override
    public final void safeRun() {
        this.handler.execute(this.owner.scope, this.owner.runtime, this.args);
    }
}
