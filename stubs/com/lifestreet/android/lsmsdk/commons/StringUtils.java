// Stand-in for the LifeStreet Media SDK (not served): StringUtils.
package com.lifestreet.android.lsmsdk.commons;

public final class StringUtils {
    public static boolean containsIgnoreCase(String text, String search) {
        return text != null && search != null && text.toLowerCase().contains(search.toLowerCase());
    }
}
