// Stand-in for Soomla Traceback, the ad-event agent's host (not served): SoomlaConfig.
package com.soomla.traceback;

public final class SoomlaConfig {
    final boolean testMode;

    SoomlaConfig(boolean testMode) {
        this.testMode = testMode;
    }

    public static final class Builder {
        private boolean testMode;

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public SoomlaConfig build() {
            return new SoomlaConfig(testMode);
        }
    }
}
