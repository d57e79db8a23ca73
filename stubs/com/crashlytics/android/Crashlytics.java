// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, not served by the registry): logs what it
// is given with android.util.Log; nothing is reported anywhere.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setInt(String key, int value) {
        Log.d(TAG, key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user id = " + identifier);
    }

    public static void setUserName(String name) {
        Log.d(TAG, "user name = " + name);
    }

    public static void setUserEmail(String email) {
        Log.d(TAG, "user email = " + email);
    }
}
