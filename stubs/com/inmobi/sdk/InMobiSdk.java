// Stand-in for the InMobi SDK (served only as 7.2.7, whose internals differ from the callers'): InMobiSdk.
package com.inmobi.sdk;

public final class InMobiSdk {
    /**
     * Fixed here; InMobi returns its SDK version.
     */
    public static String getVersion() {
        return "0.0.0";
    }
}
