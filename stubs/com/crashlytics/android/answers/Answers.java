// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers, not served by the registry): logs each
// event with android.util.Log; nothing is sent anywhere.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    private void log(String kind, AnswersEvent<?> event) {
        Log.d("Answers", kind + " " + event);
    }

    public void logCustom(CustomEvent event) { log("custom", event); }

    public void logInvite(InviteEvent event) { log("invite", event); }

    public void logLogin(LoginEvent event) { log("login", event); }

    public void logRating(RatingEvent event) { log("rating", event); }

    public void logShare(ShareEvent event) { log("share", event); }
}
