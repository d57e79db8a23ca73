package app.ui.support;

import java.util.TimeZone;

public final class Clock {
    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Simulates berlin time.
     * @param timeInMillis Epoch UTC offset
     * @return An offset of epoch which will simulate the same "human representation" in berlin time
     */
    public static long toBerlinTime(long timeInMillis) {
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        // The device's default zone is the source, so the result depends on device settings.
        return convertTime(timeInMillis, TimeZone.getDefault(), berlin);
    }

    /**
     * Converts a "human representation"'s epoch (e.g. Sunday, someDate, someTime) from one time zone to another time zone.
     */
    public static long convertTime(long timeInMillis, TimeZone from, TimeZone to) {
        return timeInMillis + getOffsetDifference(timeInMillis, from, to);
    }

    public static long getOffsetDifference(long timeInMillis, TimeZone from, TimeZone to) {
        // Both offsets are taken at the same instant, so daylight saving in either zone is
        // included. Every branch below reduces to offsetTo minus offsetFrom. From UTC to Berlin in
        // summer this gives 7,200,000 ms.
        int offsetFrom = from.getOffset(timeInMillis);
        int offsetTo = to.getOffset(timeInMillis);

        // offset of the target zone minus the offset of the source zone
        int offsetDiff = offsetFrom >= 0 ?
                ((offsetTo > 0 ? -1 * offsetTo : Math.abs(offsetTo)) +
                        offsetFrom) * -1 :
                (offsetTo <= 0 ? -1 * Math.abs(offsetTo) : offsetTo) +
                        Math.abs(offsetFrom);

        return offsetDiff;
    }

    /**
     * Gets the timestamp in berlin time
     */
    public static long currentBerlinTime() {
        return toBerlinTime(System.currentTimeMillis());
    }


}
