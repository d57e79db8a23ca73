package app.bridge;

import java.util.Collections;
import java.util.List;

public final class ScopeMarker {
    public final String name;
    public final List<String> parameters;
    public final Node body;

    public ScopeMarker(String name, List<String> parameters, Node body) {
        this.name = name;
        this.parameters = parameters == null ? Collections.<String>emptyList() : parameters;
        this.body = body;
    }

    public String getName() { return name; }

    public Variant execute(Scope scope, Options options, List<?> arguments) {
        Scope inner = new Scope(scope);
        for (int i = 0; i < parameters.size(); i++) {
            inner.declare(parameters.get(i), arguments != null && i < arguments.size() ? arguments.get(i) : null);
        }
        return body.evaluate(inner, options).setEnabled(false);
    }
}
