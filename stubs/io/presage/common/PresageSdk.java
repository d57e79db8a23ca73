// Stand-in for the Ogury Presage SDK (not served): PresageSdk.
package io.presage.common;

public final class PresageSdk {
    /**
     * A fixed string here, unlike Ogury, which reports its version.
     */
    public static String getAdsSdkVersion() {
        return "0.0.0";
    }
}
