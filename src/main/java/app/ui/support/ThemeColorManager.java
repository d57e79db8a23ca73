/*
 * Wraps one Activity to set window bar colours and to start activities with transition animations.
 * When isLollipop reports false, the colour setters do nothing and the getter returns black.
 * startActivityWithTransition picks shared-element or scale-up options. It passes them on only
 * where DeviceUtil reports that activity options are supported.
 */
package app.ui.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;

/**
 * This class offers methods to work with new Material properties of a Window of an activity.
 * It also supports old SDKs, meaning methods will fail gracefully when invoked and not make that app crash.
 */

@TargetApi(21)
public class ThemeColorManager {
    public Activity activity;

    public ThemeColorManager(Activity activity) {
        this.activity = activity;
    }

    public static ThemeColorManager forActivity(Activity activity) {
        return new ThemeColorManager(activity);
    }

    public static boolean isLollipop() {
        return DeviceUtil.isLollipopOrHigher();
    }

    public boolean supportsTransitions() {
        return isLollipop();
    }

    public void startActivityWithTransition(Intent intent, int requestCode, View sharedView, Pair... additionalSharedViews) {
        ActivityOptionsCompat options = null;
        // Shared-element pairs take precedence over sharedView, and the started activity can tell
        // from the USE_TRANSITION extra.
        if (additionalSharedViews != null && additionalSharedViews.length > 0) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, additionalSharedViews);
            intent.putExtra("USE_TRANSITION", true);
        } else {
            // With no pairs, the new activity scales up from a rectangle of sharedView's size.
            // With neither pairs nor a view, options stay null.
            if (sharedView != null) {
                options = ActivityOptionsCompat.makeScaleUpAnimation(sharedView, (int) sharedView.getX(), (int) sharedView.getY(), sharedView.getWidth(), sharedView.getHeight());
            }
        }
        if (DeviceUtil.supportsActivityOptions()) {
            // A null bundle starts the activity without a custom animation.
            activity.startActivityForResult(intent, requestCode, options != null ? options.toBundle() : null);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void setStatusBarColor(int color) {
        if (!isLollipop()) {
            return;
        }
        activity.getWindow().setStatusBarColor(color);
    }


    public void setNavigationBarColor(int color) {
        if (!isLollipop()) {
            return;
        }
        activity.getWindow().setNavigationBarColor(color);
    }


    public int getStatusBarColor() {
        if (!isLollipop()) {
            // Black is the fallback colour where the window's colour is not read.
            return Color.BLACK;
        }
        return activity.getWindow().getStatusBarColor();
    }
}
