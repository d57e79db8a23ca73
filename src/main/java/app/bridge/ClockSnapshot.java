/*
 * Three clock readings taken together and read back through synchronized getters.
 */
package app.bridge;

import android.os.SystemClock;

import org.json.JSONObject;

// The device clocks at the moment the last configuration arrived; zero until then.
public class ClockSnapshot {
    private long realtime;
    private long uptime;
    private long wallClock;

    /**
     * Only records the three clocks; the json argument is neither read nor written. Each getter
     * locks on its own, so reading all three can mix values from two calls.
     */
    public synchronized void writeTo(JSONObject json) {
        realtime = SystemClock.elapsedRealtime();
        uptime = SystemClock.uptimeMillis();
        wallClock = System.currentTimeMillis();
    }

    public synchronized long getRealtime() { return realtime; }
    public synchronized long getUptime() { return uptime; }
    public synchronized long getWallClock() { return wallClock; }
}
