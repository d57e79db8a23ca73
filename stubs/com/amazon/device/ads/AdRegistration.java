// Stand-in for the Amazon Mobile Ads SDK (not served): AdRegistration.
package com.amazon.device.ads;

public final class AdRegistration {
    public static String getVersion() {
        // Fixed "0.0.0" here, not Amazon's SDK version.
        return "0.0.0";
    }
}
