/*
 * Runs the handler on each refresh, putting this listener at the front of the stored args list for
 * the call and removing it afterwards.
 */
package app.bridge;

import java.util.List;

public final class ViewLoadingListener implements Refreshable {
    public List args;
    public ScopeMarker handler;
    public Scope scope;
    public Options runtime;

    public ViewLoadingListener(ViewHandlers called, List list, ScopeMarker h, Scope s, Options r) {
        this.args = list;
        this.handler = h;
        this.scope = s;
        this.runtime = r;
    }

    @Override
    public final void refresh() {
        this.args.add(0, this);
        this.handler.execute(this.scope, this.runtime, this.args);
        // If execute throws, this removal is skipped and the listener stays at index 0.
        this.args.remove(0);
    }
}
