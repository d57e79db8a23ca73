// Stand-in for the AppLovin MAX mediation SDK (not served in a fitting version): MaxAdViewAdListener.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
