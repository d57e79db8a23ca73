/*
 * Timber tree that reports only priorities above info; verbose, debug and info calls are dropped.
 * Each reported call sets the priority, tag and message keys in Crashlytics. Without a throwable,
 * it also sends a Firebase Analytics ERROR event with the message under the error key. Exceptions
 * raised while reporting are printed instead of being passed to the caller.
 */
package l.h.a.y.logging;

import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTree extends timber.log.Timber.Tree {

    public final FirebaseAnalytics firebaseAnalytics;

    public FirebaseTree(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {

        try {
            if(message == null)
                message = "";

            // Messages longer than 100 characters keep only their first 99; a 120-character
            // message becomes 99 characters.
            if (message.length() > 100) {
                message = message.substring(0, 99);
            }

            if(priority == Log.VERBOSE || priority == Log.DEBUG)
                return;

            if (priority == Log.INFO)
                return;

            Crashlytics.setInt("priority", priority);
            Crashlytics.setString("tag", tag);
            Crashlytics.setString("message", message);

            // With a throwable, the Crashlytics keys are set and the exception itself is
            // logged to Crashlytics.
            if(t == null) {

                Bundle bundle = new Bundle();
                bundle.putString("error", message);

                this.firebaseAnalytics.logEvent("ERROR", bundle);
            } else {
                Crashlytics.logException(t);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
}
