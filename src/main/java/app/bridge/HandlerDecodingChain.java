package app.bridge;

public final class HandlerDecodingChain extends Action2 {
    @Override
    public Variant execute(Scope scope, Options options) { return new Variant(null).setActive(); }
}
