/*
 * Base for hooks told when the app's first activity starts and when its last one stops.
 */
package app.bridge;

public abstract class ActivityCallback {
    public abstract void onStarted();
    public abstract void onStopped();
}
