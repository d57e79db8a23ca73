// Stand-in for the MoPub SDK (not in the build): MoPubLog.
package com.mopub.common.logging;

public final class MoPubLog {
    public enum LogLevel { NONE }
}
