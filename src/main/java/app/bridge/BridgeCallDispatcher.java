package app.bridge;

// Where calls go that no page script handles.
public interface BridgeCallDispatcher extends BridgeContext {
}
