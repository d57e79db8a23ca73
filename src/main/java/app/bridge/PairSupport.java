/*
 * Compares two operand nodes, numerically when both values parse as BigDecimal and otherwise
 * through the subclass fallback, and wraps the outcome in a Variant.
 */
package app.bridge;

import java.math.BigDecimal;

public abstract class PairSupport extends PairExpression {
    public abstract boolean matchesResult(int comparison);

    public abstract boolean compareFallback(Object left, Object right);

    public PairSupport(Node leftNode, Node rightNode, Context3 options) {
        super(leftNode, rightNode, options);
    }

    @Override
    public final Variant evaluate(Scope store, Options context2) {
        Object left = this.getLeft().findResult(store, context2).getValue();
        Object right = this.getRight().findResult(store, context2).getValue();
        try {
            // compareTo ignores scale, so "2.0" against "2" passes 0 to matchesResult; a null or
            // non-numeric value throws and goes to compareFallback.
            return new Variant(this.matchesResult(new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString()))));
        } catch (Exception e) {
            // not numeric: compare the raw values
            return new Variant(this.compareFallback(left, right));
        }
    }
}
