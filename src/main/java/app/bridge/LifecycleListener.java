package app.bridge;

import android.app.Activity;
import android.os.Bundle;

public interface LifecycleListener {
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    default void onActivityStarted(Activity activity) {}
    default void onActivityResumed(Activity activity) {}
    default void onActivityPaused(Activity activity) {}
    default void onActivityStopped(Activity activity) {}
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    default void onActivityDestroyed(Activity activity) {}
    default void onAppSentToBackground(Activity activity) {}
    default void onAppReturnedToForeground(Activity activity) {}
}
