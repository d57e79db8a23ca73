// Stand-in for the Adjust attribution SDK (stand-in: nothing is sent): AdjustInstance.
package com.adjust.sdk;

public class AdjustInstance {
    String adid;
    private AdjustAttribution attribution;

    public AdjustAttribution getAttribution() {
        return attribution;
    }
}
