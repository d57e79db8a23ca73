/*
 * Empty marker interface for values passed to an Observer when they change.
 */
package l.h.a.y.a0.binding;

public interface Bindable<T> {
}
