/*
 * Action that yields a Variant of the expression's value, or of null when no expression was given.
 */
package app.bridge;

public final class ElementChain extends Action2 {
    public final Node expression;

    public ElementChain(Node expression) { this.expression = expression; }

    @Override
    public Variant execute(Scope scope, Options options) {
        return expression == null ? new Variant(null) : new Variant(expression.evaluate(scope, options).getValue());
    }
}
