// Stand-in for the AppsFlyer SDK (stand-in: nothing is sent): AppsFlyerLib. Conversion data would come from AppsFlyer's server; none is fetched, so the listener hears a failure.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        // The dev key is kept but never read, and the context is ignored, while AppsFlyer's init
        // configures the SDK with them.
        this.devKey = devKey;
        conversionListener = listener;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        conversionListener = listener;
    }

    public void startTracking(Application application) {
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConversionDataFail("no conversion data: nothing is sent"));
        }
    }

    // The install's own id, made once and kept in the app's preferences.
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID();
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
