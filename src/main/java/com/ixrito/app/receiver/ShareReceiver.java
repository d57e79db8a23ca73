/*
 * Records which app the user picked in a share chooser, read from Intent.EXTRA_CHOSEN_COMPONENT.
 * The package name is stored through AppRemoteConfig.addLastShare and reported to Firebase
 * Analytics and Answers.
 */
package com.ixrito.app.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.remoteconfig.AppRemoteConfig;

public class ShareReceiver extends BroadcastReceiver {

    public static final String MIME = "MIME";
    public static final String FILEPATH = "FILEPATH";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getExtras() == null){
            return;
        }
        String packageName = null;
        try {
            // When the extra is missing, componentName is null and the next line throws. The catch
            // leaves packageName null, so nothing is stored and only the events below are logged.
            ComponentName componentName = (ComponentName)intent.getExtras().getParcelable(Intent.EXTRA_CHOSEN_COMPONENT);
            packageName = componentName.getPackageName();
            Answers.getInstance().logShare(new ShareEvent().putCustomAttribute("packagename", packageName));
        }catch (Exception e){
            e.printStackTrace();
        }
        if(packageName != null) {
            AppRemoteConfig.addLastShare(packageName);
        }
        // Without a package the user property falls back to "shared", while the two events below
        // still carry a null package value.
        FirebaseAnalytics.getInstance(context).setUserProperty("share", (packageName != null ? packageName : "shared"));
        Answers.getInstance().logCustom(new CustomEvent("share_type").putCustomAttribute("package", packageName));
        Bundle b = new Bundle();
        b.putString("package", packageName);
        FirebaseAnalytics.getInstance(context).logEvent("SHARE_TYPE", b);
    }
}
