package app.bridge;

public abstract class PairExpression extends Node {
    public final Node left;
    public final Node right;

    public PairExpression(Node left, Node right, Context3 context) {
        super(context);
        this.left = left;
        this.right = right;
    }

    public final Node getLeft() { return left; }
    public final Node getRight() { return right; }
    public abstract String describe();

    @Override
    public String toString() { return "(" + left + " " + describe() + " " + right + ")"; }
}
