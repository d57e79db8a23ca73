// Stand-in for the LifeStreet Media SDK (not served): VASTAdRepresentation.
package com.lifestreet.android.lsmsdk.vast.representation;

public class VASTAdRepresentation {
    private String clickThrough;

    public String getClickThrough() {
        return clickThrough;
    }
}
