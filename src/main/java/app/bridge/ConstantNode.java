/*
 * Shared singleton node, built with a null context, that always evaluates to a Variant holding
 * null.
 */
package app.bridge;

public final class ConstantNode extends Node {
    private static final ConstantNode INSTANCE = new ConstantNode();

    private ConstantNode() { super(null); }

    public static Node instance() { return INSTANCE; }

    @Override
    public Variant evaluate(Scope scope, Options options) { return new Variant(null); }
}
