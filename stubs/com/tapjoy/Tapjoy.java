// Stand-in for the Tapjoy SDK (not served): Tapjoy. Keeps the consent it is given; nothing is sent.
package com.tapjoy;

public final class Tapjoy {
    private static String userConsent;
    private static boolean subjectToGdpr;

    /**
     * Fixed here; Tapjoy returns its own SDK version.
     */
    public static String getVersion() {
        return "0.0.0";
    }

    public static void setUserConsent(String consent) {
        userConsent = consent;
    }

    public static void subjectToGDPR(boolean gdprApplicable) {
        subjectToGdpr = gdprApplicable;
    }
}
