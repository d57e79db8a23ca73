// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinInterstitialAdDialog.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public interface AppLovinInterstitialAdDialog {
    void setAdClickListener(AppLovinAdClickListener listener);

    void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener);
}
