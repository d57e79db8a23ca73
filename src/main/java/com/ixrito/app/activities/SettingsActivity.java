/*
 * Shows the preference screen from R.xml.preferences and reacts to changes while it is resumed. A
 * language change applies the language through the Application and marks the result as
 * RESULT_RELOAD_SETTINGS. The three notification switches are copied into their AppRemoteConfig
 * values. The listener is registered in onResume and removed in onPause, so changes made while the
 * screen is paused go unheard.
 */
package com.ixrito.app.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixrito.app.Application;
import com.ixrito.app.R;

import app.remoteconfig.AppRemoteConfig;

/**
 * The app's preferences. A changed language answers 101, which makes MainActivity load the server
 * settings (categories) again for the new language and rebuild itself.
 */
public class SettingsActivity extends AppCompatPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int RESULT_RELOAD_SETTINGS = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app-compat action bar comes from the delegate, and without one the up arrow is
        // skipped.
        if (getDelegate().getSupportActionBar() != null) {
            getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; both use the preference screen's own
        // SharedPreferences.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("locale_list".equals(key)) {
            ((Application) getApplication()).applyLanguage(preferences.getString(key, null));
            // Once set, the result stays 101 until the screen closes, even if the language is
            // changed back.
            setResult(RESULT_RELOAD_SETTINGS);
        } else if ("notificationEnabled".equals(key)) {
            // the bindings hold the values in memory, so they are told about the change
            AppRemoteConfig.notificationEnabled.set(preferences.getBoolean(key, true));
        } else if ("mentionNotificationEnabled".equals(key)) {
            // Like the other switches, a missing value reads as enabled.
            AppRemoteConfig.mentionNotificationEnabled.set(preferences.getBoolean(key, true));
        } else if ("messageNotificationEnabled".equals(key)) {
            AppRemoteConfig.messageNotificationEnabled.set(preferences.getBoolean(key, true));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other menu items fall to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
