// Stand-in for the AppLovin MAX mediation SDK (not served in a fitting version): MaxAd.
package com.applovin.mediation;

public interface MaxAd {}
