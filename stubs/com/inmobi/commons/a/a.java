// Stand-in for the InMobi SDK (its minified internal name kept); never initialized here: a. Holds the account id once the SDK is initialized, which never happens here.
package com.inmobi.commons.a;

public final class a {
    private static String accountId;

    public static String d() {
        return accountId;
    }

    public static String e() {
        return accountId;
    }
}
