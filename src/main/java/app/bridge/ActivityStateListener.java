/*
 * Reports each activity pause and resume to the owning AdsEventBridge by sending the matching
 * JsonKeys event along with the info that getActivityInfo builds for that activity.
 */
package app.bridge;

import android.app.Activity;

public final class ActivityStateListener implements LifecycleListener {

    public AdsEventBridge owner;

    public ActivityStateListener(AdsEventBridge agent) {
        owner = agent;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        owner.sendEvent(JsonKeys.ACTIVITY_PAUSED, AdsEventBridge.getActivityInfo(owner, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        owner.sendEvent(JsonKeys.ACTIVITY_RESUMED, AdsEventBridge.getActivityInfo(owner, activity));
    }
}
