// Stand-in for the Kochava tracker (not served): Tracker. Attribution and device id come from Kochava's server, so there are none.
package com.kochava.base;

public final class Tracker {
    private static String attribution;
    private static String deviceId;

    public static String getAttribution() {
        return attribution;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
