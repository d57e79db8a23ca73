/*
 * Adapts a JsonCallHandler call into a ScopeMarker execution: handle packs the name and JSON into
 * a two-element list, runs it against the stored Scope and Options, and casts the result to
 * JSONObject.
 */
package app.bridge;

import java.util.Arrays;

import org.json.JSONObject;

public final class EventExpander implements JsonCallHandler {
    public Options agent;
    public ScopeMarker executor;
    public Scope target;

    public EventExpander(EventHandlers handlers, ScopeMarker scopeMarker, Scope scope, Options options) {
        this.executor = scopeMarker;
        this.target = scope;
        this.agent = options;
    }

    @Override
    public final JSONObject handle(String str, JSONObject jSONObject) {
        return (JSONObject) this.executor.execute(this.target, this.agent, Arrays.asList(new Object[]{str, jSONObject})).getResult();
    }
}
