/*
 * Abstract base whose one method, onComplete, subclasses must implement.
 */
package app.bridge;

public abstract class Callback2 {
    public abstract void onComplete();
}
