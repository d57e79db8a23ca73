// Stand-in for the InMobi SDK, never initialized here (its minified internal name kept): a. Holds the account id once the SDK is initialized, which never happens here.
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
