// Stand-in for the MoPub SDK (not in the build): ConsentChangeReason.
package com.mopub.common.privacy;

public enum ConsentChangeReason { GRANTED_BY_USER }
