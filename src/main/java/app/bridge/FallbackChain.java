package app.bridge;

public final class FallbackChain extends Action2 {
    public final Node init;
    public final Node condition;
    public final Node update;
    public final Action2 body;

    public FallbackChain(Node init, Node condition, Node update, Action2 body) {
        this.init = init;
        this.condition = condition;
        this.update = update;
        this.body = body;
    }

    @Override
    public Variant execute(Scope outer, Options options) {
        Scope scope = new Scope(outer);
        if (init != null) init.evaluate(scope, options);
        while (condition == null || condition.evaluate(scope, options).isTruthy()) {
            Variant result = body.execute(scope, options);
            if (result.isActive()) break;
            if (result.isEnabled()) return result;
            if (update != null) update.evaluate(scope, options);
        }
        return new Variant(null);
    }
}
