// Stand-in for Fabric Answers' CustomEvent (com.crashlytics.sdk.android:answers, not served by the registry).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent<CustomEvent> {
    public CustomEvent(String eventName) {
        put("eventName", eventName);
    }
}
