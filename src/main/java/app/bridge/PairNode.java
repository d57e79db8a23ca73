package app.bridge;

public final class PairNode extends LeafNode {
    public PairNode(Node left, Node right, Context3 context) { super(left, right, context); }

    @Override
    public boolean acceptsIndex(int c) { return c <= 0; }

    @Override
    public boolean compareFallback(Object left, Object right) { return false; }

    @Override
    public String getDescription() { return getClass().getSimpleName(); }
}
