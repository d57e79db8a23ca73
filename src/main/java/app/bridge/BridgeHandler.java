/*
 * Single callback that evaluates a path and argument nodes against a context and scope.
 */
package app.bridge;

import java.util.List;

public interface BridgeHandler {

    Object evaluate(BridgeContext context2, String path, List<Object> argsAst, Scope store);
}
