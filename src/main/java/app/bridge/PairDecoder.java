package app.bridge;

public final class PairDecoder extends LeafNode {
    public PairDecoder(Node left, Node right, Context3 context) { super(left, right, context); }

    @Override
    public boolean acceptsIndex(int c) { return c != 0; }

    @Override
    public boolean compareFallback(Object left, Object right) { return !(left == right || left != null && left.equals(right)); }

    @Override
    public String getDescription() { return getClass().getSimpleName(); }
}
