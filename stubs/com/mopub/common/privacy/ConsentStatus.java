// Stand-in for the MoPub SDK (not in the build): ConsentStatus.
package com.mopub.common.privacy;

public enum ConsentStatus {
    UNKNOWN, EXPLICIT_YES, EXPLICIT_NO;

    public String getValue() {
        return name().toLowerCase();
    }
}
