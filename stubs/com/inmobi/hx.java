// Stand-in for the InMobi SDK (its minified internal names kept); never initialized here: hx.
package com.inmobi;

public final class hx {
    private static String accountId;

    public static String f() {
        return accountId;
    }
}
