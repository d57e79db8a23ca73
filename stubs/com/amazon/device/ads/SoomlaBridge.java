// Stand-in for the Amazon Mobile Ads SDK (not served): SoomlaBridge. The agent's shim inside the SDK package; the stand-in SDK has no platform id to give.
package com.amazon.device.ads;

public final class SoomlaBridge {
    public static String ﻛ() {
        return null;
    }
}
