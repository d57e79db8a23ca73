package app.bridge;

public final class GroupExpression extends Node {
    public final Node inner;

    public GroupExpression(Node inner, Context3 context) {
        super(context);
        this.inner = inner;
    }

    @Override
    public Variant evaluate(Scope scope, Options options) { return inner.evaluate(scope, options); }

    @Override
    public String toString() { return "(" + inner + ")"; }
}
