/*
 * Timber tree that sends log calls to Crashlytics and Answers. Verbose and debug calls are
 * dropped, and info calls become Answers custom events named by their tag. Higher priorities set
 * Crashlytics keys and either log the throwable or, when there is none, send an Answers event.
 */
package l.h.a.y.logging;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class CrashlyticsTree extends timber.log.Timber.Tree {

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        if(message == null)
            message = "";

        // A message of 150 characters is cut to its first 99.
        if (message.length() > 100) {
            message = message.substring(0, 99);
        }

        if(priority == Log.VERBOSE || priority == Log.DEBUG)
            return;

        if (priority == Log.INFO) {

            tag = tag == null ? "INFO" : tag;

            Answers.getInstance().logCustom(new CustomEvent(tag).putCustomAttribute("message", message));

            return;
        }

        Crashlytics.setInt("priority", priority);
        Crashlytics.setString("tag", tag);
        Crashlytics.setString("message", message);

        if(t == null) {
            tag = tag == null ? "ERROR" : tag;

            Answers.getInstance().logCustom(new CustomEvent(tag).putCustomAttribute("error", message));
        } else {
            Crashlytics.logException(t);
        }
    }
}
