// Stand-in for Fabric Answers' InviteEvent (com.crashlytics.sdk.android:answers, not served by the registry).
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {
    public InviteEvent putMethod(String method) {
        return put("method", method);
    }
}
