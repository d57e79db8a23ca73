/*
 * Contract with one hook, onForbidden, which takes no arguments.
 */
package app.bridge;

public interface EventCallback {
    void onForbidden();
}
