/*
 * Base for two-operand numeric nodes: evaluate reads both sides as numbers and lets the subclass
 * combine them, and describe reports the subclass's operator name.
 */
package app.bridge;

public abstract class BinaryNumericOp extends PairExpression {
    public BinaryNumericOp(Node left, Node right, Context3 context) { super(left, right, context); }

    public abstract Number combine(Number left, Number right);
    public abstract String getOperatorName();

    @Override
    public final String describe() { return getOperatorName(); }

    @Override
    public final Variant evaluate(Scope scope, Options options) {
        // The left side is evaluated before the right, so any side effects in the operands happen
        // in that order.
        Number a = getLeft().evaluate(scope, options).getNumber();
        Number b = getRight().evaluate(scope, options).getNumber();
        return new Variant(combine(a, b));
    }

    /**
     * True unless either side is a Double or Float; e.g. Integer with Long gives true, Integer
     * with Double gives false.
     */
    public static boolean integral(Number a, Number b) {
        return !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
    }
}
