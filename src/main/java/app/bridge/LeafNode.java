package app.bridge;

public abstract class LeafNode extends PairSupport {
    public LeafNode(Node left, Node right, Context3 context) { super(left, right, context); }

    public abstract boolean acceptsIndex(int comparison);
    public abstract String getDescription();

    @Override
    public final boolean matchesResult(int comparison) { return acceptsIndex(comparison); }

    @Override
    public final String describe() { return getDescription(); }
}
