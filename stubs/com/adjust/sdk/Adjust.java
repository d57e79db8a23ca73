// Stand-in for the Adjust attribution SDK (stand-in: nothing is sent): Adjust. Attribution comes from Adjust's server, so there is none.
package com.adjust.sdk;

public final class Adjust {
    private static final AdjustInstance DEFAULT = new AdjustInstance();

    public static AdjustInstance getDefaultInstance() {
        return DEFAULT;
    }

    public static String getAdid() {
        return DEFAULT.adid;
    }
}
