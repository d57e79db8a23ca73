// Stand-in for the Amazon Mobile Ads SDK (not served): Ad.
package com.amazon.device.ads;

public class Ad {
    private AdListener listener;

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
