package app.bridge;

public abstract class ObfuscatedString extends Node {
    public final Node source;

    public ObfuscatedString(Node source) {
        super(source == null ? null : source.context);
        this.source = source;
    }

    @Override
    public Variant evaluate(Scope scope, Options options) { return source.evaluate(scope, options); }
}
