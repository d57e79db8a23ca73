package app.bridge;

public final class SecondaryNode extends LeafNode {
    public SecondaryNode(Node left, Node right, Context3 context) { super(left, right, context); }

    @Override
    public boolean acceptsIndex(int c) { return c > 0; }

    @Override
    public boolean compareFallback(Object left, Object right) { return false; }

    @Override
    public String getDescription() { return getClass().getSimpleName(); }
}
