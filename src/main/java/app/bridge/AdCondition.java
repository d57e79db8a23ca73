/*
 * Logical OR node: yields a true Variant when the left side is truthy, and evaluates the right
 * side only when the left is not.
 */
package app.bridge;

public final class AdCondition extends PairExpression {
    public AdCondition(Node left, Node right, Context3 context) { super(left, right, context); }

    @Override
    public String describe() { return getClass().getSimpleName(); }

    @Override
    public Variant evaluate(Scope scope, Options options) {
        return new Variant(getLeft().evaluate(scope, options).isTruthy() || getRight().evaluate(scope, options).isTruthy());
    }
}
