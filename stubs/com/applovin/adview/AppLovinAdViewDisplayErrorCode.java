// Stand-in for the AppLovin SDK (served only in 11.x, which does not fit the 9.x-era callers): AppLovinAdViewDisplayErrorCode.
package com.applovin.adview;

/**
 * No constants in this stub, unlike AppLovin's enum.
 */
public enum AppLovinAdViewDisplayErrorCode {}
