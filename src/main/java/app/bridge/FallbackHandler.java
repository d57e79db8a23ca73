package app.bridge;

public final class FallbackHandler extends Action2 {
    public final RuleChain body;
    public final RuleChain handler;
    public final ResourceRequest error;

    public FallbackHandler(RuleChain body, RuleChain handler, ResourceRequest error) {
        this.body = body;
        this.handler = handler;
        this.error = error;
    }

    @Override
    public Variant execute(Scope scope, Options options) {
        try {
            return body.execute(scope, options);
        } catch (RuntimeException e) {
            Scope inner = new Scope(scope);
            inner.declare(error.getPath(), e.getCause() != null ? e.getCause() : e);
            return handler.execute(inner, options);
        }
    }
}
