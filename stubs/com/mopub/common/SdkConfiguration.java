// Stand-in for the MoPub SDK (not in the build: the callers fit no served version): SdkConfiguration.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public final class SdkConfiguration {
    final String adUnitId;
    MoPubLog.LogLevel logLevel;
    boolean legitimateInterestAllowed;

    private SdkConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static final class Builder {
        private final SdkConfiguration configuration;

        public Builder(String adUnitId) {
            configuration = new SdkConfiguration(adUnitId);
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            configuration.logLevel = logLevel;
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            configuration.legitimateInterestAllowed = allowed;
            return this;
        }

        /**
         * Each build returns the same object, which later setter calls still change; MoPub's build
         * creates a new one.
         */
        public SdkConfiguration build() {
            return configuration;
        }
    }
}
