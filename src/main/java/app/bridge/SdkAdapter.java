package app.bridge;

import com.soomla.traceback.IAgent;

import java.util.HashMap;
import java.util.Map;

// Adapter for an SDK whose handlers and classes are named only by hidden strings: it keeps the common handlers alone.
public class SdkAdapter extends AdapterInstance {
    public SdkAdapter(String logTag, IAgent agent) {
        super(logTag, agent);
    }

    @Override
    public Map<String, BridgeHandler> createHandlers() { return new HashMap<>(); }

    @Override
    public String fallbackName() { return null; }

    @Override
    public Class findClassFallback(String className) { return null; }
}
