// Stand-in for Fabric Answers' ShareEvent (com.crashlytics.sdk.android:answers, not served by the registry).
package com.crashlytics.android.answers;

/**
 * No setters here, unlike Answers' ShareEvent, which has putMethod and content setters.
 */
public class ShareEvent extends AnswersEvent<ShareEvent> {
}
