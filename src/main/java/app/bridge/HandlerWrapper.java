package app.bridge;

public final class HandlerWrapper extends Action2 {
    @Override
    public Variant execute(Scope scope, Options options) { return new Variant(null).markResolved(); }
}
