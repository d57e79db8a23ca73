// Stand-in for the InMobi SDK, never initialized here (its minified internal names kept): hw.
package com.inmobi;

public final class hw {
    private static String accountId;

    public static String e() {
        return accountId;
    }
}
