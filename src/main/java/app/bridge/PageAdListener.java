package app.bridge;

import java.util.List;

// Runs a page's script function when an adapter forwards an SDK callback of that name.
public final class PageAdListener implements BridgeContext {
    public final AdConnector connector;
    public final BridgeCallDispatcher fallback;
    public final AdapterInstance loader;
    public final AdsSettings settings;
    public final Scope store;
    public final Options options;

    public PageAdListener(AdConnector connector, BridgeCallDispatcher fallback, AdapterInstance loader, AdsSettings settings, Scope store) {
        this.connector = connector;
        this.fallback = fallback;
        this.loader = loader;
        this.settings = settings;
        this.store = store;
        this.options = new Options(connector.getEncodingName(), 0, connector, store, this);
    }

    @Override
    public void dispatch(String callName, List<Object> arguments) {
        ScopeMarker function = options.findMethod(callName);
        if (function != null) {
            function.execute(new Scope(store), options, arguments);
        } else if (fallback != null) {
            fallback.dispatch(callName, arguments);
        }
    }
}
