/*
 * Opens a store listing described by a bundle in the launching intent, then finishes without
 * setting any content view. It builds a market URI from the package id plus an optional tracking
 * suffix, logs a PUSH event keyed UPDATE or XAD, and subscribes to a messaging topic named after
 * the package. Failures are printed and the activity finishes in every case.
 */
package com.ixrito.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class MarketReceiverActivity extends Activity {

    public final String buildMarketUri(String packageName) {
        return "market://details?id=" + packageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle b = getIntent().getBundleExtra("INTENT_EXTRA_BUNDLE");
            String packageId = b.getString("packageID");
            String userHandle = b.getString("BUNDLE_TACKING_LINK");
            boolean showAppUpdates = b.getBoolean("BUNDLE_SHOW_APP_UPDATE", false);
            try {
                Uri marketUri = Uri.parse(buildMarketUri(userHandle != null ? packageId + userHandle : packageId));
                Intent str = new Intent(Intent.ACTION_VIEW, marketUri);
                str.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(str);
                Bundle appInviteLog = new Bundle();
                appInviteLog.putString(showAppUpdates ? "UPDATE" : "XAD", "CLICKED");
                FirebaseAnalytics.getInstance(this).logEvent("PUSH", appInviteLog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Runs even if opening the store failed, because it has its own try. A missing
                // bundle skips both steps through the outer catch.
                FirebaseMessaging.getInstance().subscribeToTopic("AB_"+packageId);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
