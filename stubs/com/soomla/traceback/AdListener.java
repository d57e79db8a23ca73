// Stand-in for Soomla Traceback, the ad-event agent's host (not served): AdListener. The publisher's listener for shown and closed ads.
package com.soomla.traceback;

public interface AdListener {
    void adDisplayed(String provider, Advertising.AdType adType);

    void adClosed(String provider, Advertising.AdType adType);
}
