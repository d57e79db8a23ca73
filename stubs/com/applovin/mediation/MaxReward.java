// Stand-in for the AppLovin MAX mediation SDK (not served in a fitting version): MaxReward.
package com.applovin.mediation;

public interface MaxReward {}
