// Stand-in for Soomla Traceback, the ad-event agent's host (not served): Advertising.
package com.soomla.traceback;

public final class Advertising {
    public enum AdType {
        INTERSTITIAL, REWARDED_VIDEO, BANNER, NATIVE, NATIVE_HTML, EXTERNAL;

        public int getValue() {
            return ordinal();
        }

        public static AdType fromInt(int value) {
            return value >= 0 && value < values().length ? values()[value] : null;
        }
    }

    public enum AdvertiserIdType {
        PACKAGE_NAME, DOMAIN, AMAZON_ID;

        public int getValue() {
            return ordinal();
        }
    }

    public enum CreativeType {
        ;

        public int getValue() {
            return ordinal();
        }
    }
}
