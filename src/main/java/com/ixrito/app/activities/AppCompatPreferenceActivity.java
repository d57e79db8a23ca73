/*
 * Adapts a PreferenceActivity to the AppCompat toolkit by forwarding content-view, menu, title and
 * lifecycle calls to a single AppCompatDelegate, which getDelegate creates on first use.
 * Preference screens get AppCompat styling and widgets while still running as a framework
 * activity. Call order matters: onCreate installs the delegate's view factory before anything is
 * inflated, and the later lifecycle hooks run the framework step first and then the delegate.
 */
package com.ixrito.app.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.app.AppCompatDelegate;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    /**
     * Stays null until getDelegate first runs, so read it through that method rather than
     * directly.
     */
    public AppCompatDelegate delegate;

    /**
     * Lazily creates the compat delegate that all calls below are forwarded to.
     */
    public final AppCompatDelegate getDelegate() {
        if (delegate == null)
            delegate = AppCompatDelegate.create(this, null);

        return delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // installViewFactory must run before super.onCreate, because views inflated earlier would
        // skip the AppCompat factory and stay plain framework widgets.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Passes the title to the delegate so the AppCompat action bar shows the same text as the
        // framework title.
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }
}
