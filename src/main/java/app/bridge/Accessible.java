/*
 * Contract for answering a named call with its arguments, a bridge context and a scope.
 */
package app.bridge;

import java.util.List;

public interface Accessible {
    Object dispatch(String name, List<Object> arguments, BridgeContext context, Scope scope);
}
