/*
 * Single-method contract whose release takes no arguments and returns nothing.
 */
package app.bridge;

public interface Callback {
    void release();
}
