// Stand-in for the Amazon Mobile Ads SDK (not served): AdActivity.
package com.amazon.device.ads;

public class AdActivity {
    public interface AdActivityAdapter {}
}
