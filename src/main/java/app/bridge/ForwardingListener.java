/*
 * Holds one value set at construction and returns it from both get2 and getDelegate.
 */
package app.bridge;

public class ForwardingListener<T> implements Supplier<T> {
    public T value;

    public ForwardingListener(T t) {
        this.value = t;
    }

    @Override
    public final T get2() {
        return this.value;
    }

    public final T getDelegate() {
        return get2();
    }
}
