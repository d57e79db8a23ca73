/*
 * Single-method interface for a source of values of type T, read through get2.
 */
package app.bridge;

public interface Supplier<T> {
	T get2();
}
