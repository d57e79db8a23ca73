// Stand-in for the Fyber SDK (not served): Fyber.
package com.fyber;

public final class Fyber {
    /**
     * A fixed value, not Fyber's release version.
     */
    public static final String RELEASE_VERSION_STRING = "0.0.0";
}
