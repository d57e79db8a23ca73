/*
 * Leaf node holding a fixed value. evaluate wraps it in a fresh Variant on every call, and two
 * params are equal only when they are the same class with equal values.
 */
package app.bridge;

public abstract class BaseParam<T> extends Node {
    public final Object value;

    public BaseParam(Object value, Context3 context) {
        super(context);
        this.value = value;
    }

    @Override
    public Variant evaluate(Scope scope, Options options) { return new Variant(value); }

    @Override
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && java.util.Objects.equals(value, ((BaseParam<?>) o).value); }

    @Override
    public int hashCode() { return java.util.Objects.hashCode(value); }

    @Override
    public String toString() { return String.valueOf(value); }
}
