/*
 * Process-wide on/off switch, on by default; volatile, so a change made on one thread is seen by
 * reads on others.
 */
package app.bridge;

public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private volatile boolean enabled = true;

    public static AppConfig getInstance() { return INSTANCE; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
