package app.bridge;

import java.util.List;

public interface BridgeHandler {

    Object evaluate(Context2 context2, String path, List<Object> argsAst, HandlerStore store);
}
