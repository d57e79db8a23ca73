/*
 * Singleton that hands out a clock reading System.currentTimeMillis on each call, so it follows
 * changes to the device time.
 */
package app.bridge;

public final class ClockProvider {
    public interface Clock {
        long now();
    }

    private static final ClockProvider INSTANCE = new ClockProvider();
    private final Clock clock = System::currentTimeMillis;

    public static ClockProvider get() { return INSTANCE; }
    public Clock getClock() { return clock; }
}
