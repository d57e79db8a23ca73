// Stand-in for Flurry analytics/ads (stand-in: nothing is sent): AdCreative.
package com.flurry.android;

public class AdCreative {
    private String format;

    public String getFormat() {
        return format;
    }
}
