// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AdViewController.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AdViewController {
    void setAdDisplayListener(AppLovinAdDisplayListener listener);
}
