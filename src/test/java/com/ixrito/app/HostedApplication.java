/*
 * Before the app's own startup runs, fills in a native library directory and creates every content
 * provider the manifest lists, then hands over to Application.onCreate.
 */
package com.ixrito.app;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The app's Application as Android starts it: the platform installs the manifest's content providers (among them
 * Firebase's init provider) before Application.onCreate, which Robolectric, the host here, does not do; and it
 * gives the app a native library folder, which Robolectric leaves unset.
 */
public class HostedApplication extends Application {

    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            // Only an unset value is replaced, with the lib folder under the app's data directory.
            getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib").getPath();
        }
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                @SuppressWarnings("unchecked")
                Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(info.name);
                // create(info) attaches the manifest entry and runs the provider's onCreate.
                Robolectric.buildContentProvider(type).create(info);
            }
        } catch (Exception e) {
            // Any lookup or creation failure stops the application from starting.
            throw new IllegalStateException("installing the manifest's providers", e);
        }
        // Called last, so the providers' setup is done before the app's startup code runs.
        super.onCreate();
    }
}
