/*
 * Animation listener that makes the view from ProfileDetailsActivity.getAnimatedView invisible
 * when the animation ends; the start and repeat callbacks do nothing.
 */
package app.ui.profile;

import android.view.View;
import android.view.animation.Animation;

import com.ixrito.app.activities.ProfileDetailsActivity;

/**
 * Listener that hides the activity's view after the animation has finished.
 */
public class HideAfterAnimationListener implements Animation.AnimationListener {
    public final ProfileDetailsActivity activity;

    public HideAfterAnimationListener(ProfileDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Detached first so that this listener does not fire again if the same animation is run
        // later.
        animation.setAnimationListener(null);
        ProfileDetailsActivity.getAnimatedView(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
