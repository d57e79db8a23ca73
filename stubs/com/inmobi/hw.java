// Stand-in for the InMobi SDK (its minified internal names kept); never initialized here: hw.
package com.inmobi;

public final class hw {
    private static String accountId;

    public static String e() {
        return accountId;
    }
}
