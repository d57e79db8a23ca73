// Stand-in for the Heyzap SDK (not served): Constants.
package com.heyzap.internal;

public final class Constants {
    public enum AdUnit { UNKNOWN, VIDEO, OFFERWALL, NATIVE, INTERSTITIAL, INCENTIVIZED, BANNER }

    public enum CreativeType { UNKNOWN, VIDEO, OFFERWALL, NATIVE, INCENTIVIZED, BANNER, STATIC }
}
