// Stand-in for the InMobi SDK, never initialized here (its minified internal names kept): hx.
package com.inmobi;

public final class hx {
    private static String accountId;

    public static String f() {
        return accountId;
    }
}
