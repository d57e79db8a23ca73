/*
 * Static holder for the remote-config and analytics instances. init must run before the getter or
 * the logging call give real results, and reset drops both instances. getMaxVotingAmount reads a
 * remote-config value, which init also records as a user property.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.cyrolia.voting.di.binding.SettingsBinder;
import l.h.a.y.a0.binding.PreferenceBinding;

public class AnalyticsHelper {

    public static FirebaseRemoteConfig remoteConfig;
    public static FirebaseAnalytics analytics;

    public static void reset(){
        remoteConfig = null;
        analytics = null;
    }

    public static int getInt(String key) {
        // -1 means remote config is not initialised; the long value is cast to int, so values
        // beyond int range wrap.
        int value = -1;
        if (remoteConfig != null) {
            value = (int) remoteConfig.getLong(key);
        }
        return value;
    }

    @SuppressLint("MissingPermission")
    public static void init(Context context) {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        analytics = FirebaseAnalytics.getInstance(context);
        SettingsBinder.init(context.getApplicationContext());
        PreferenceBinding.initPreferences(context.getApplicationContext());

        FirebaseAnalytics bfa = FirebaseAnalytics.getInstance(context);
        bfa.setUserProperty("max_voting_amount", String.valueOf(AnalyticsHelper.getMaxVotingAmount()));
    }

    public static int getMaxVotingAmount() {
        return getInt("max_voting_amount");
    }

    @SuppressLint("MissingPermission")
    public static void logVoteDone(int amount, boolean finished)
    {
        // Logging before init or after reset hits a null analytics instance and throws; the catch
        // only prints the trace.
        try {
            Bundle params = new Bundle();
            params.putInt("amount", amount);
            params.putBoolean("finished", finished);
            analytics.logEvent("vote_done", params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
