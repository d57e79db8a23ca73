/*
 * Subtraction node: combine returns left minus right as a long when both are integral, otherwise
 * as a double; e.g. 7 minus 2.5 gives 4.5.
 */
package app.bridge;

public final class ArithmeticOp extends BinaryNumericOp {
    public ArithmeticOp(Node left, Node right, Context3 context) { super(left, right, context); }

    @Override
    public Number combine(Number a, Number b) { return integral(a, b) ? (Number) (a.longValue() - b.longValue()) : (Number) (a.doubleValue() - b.doubleValue()); }

    @Override
    public String getOperatorName() { return getClass().getSimpleName(); }
}
