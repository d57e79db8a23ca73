/*
 * Shows one user's profile under a collapsing app bar. The name and avatar come from the extras,
 * and the uploads list is a ProfileDetailsFragment given the profile id. An offset listener on the
 * app bar watches for full collapse and fades the avatar out, then shows it again on the way back.
 * The avatarHidden flag keeps each change from running again on every scroll step.
 */
package com.ixrito.app.activities;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ixrito.app.R;
import com.ixrito.app.fragments.ProfileDetailsFragment;
import com.ixrito.app.view.CircularImageView;

import app.ui.profile.HideAfterAnimationListener;
import app.ui.support.ImageLoader;

/**
 * Public profile of a user (extras PROFILE_ID, PROFILE_NAME, PROFILE_AVATAR) with the list of the
 * user's uploads from ProfileDetailsFragment.
 */
public class ProfileDetailsActivity extends BaseActivity {

    public CircularImageView avatarView;
    /**
     * True from the start of a fade-out until the bar is expanded again; it stops the fade from
     * restarting on each offset callback.
     */
    public boolean avatarHidden;

    /** The avatar fades out when the header collapses. */
    public static View getAnimatedView(ProfileDetailsActivity activity) {
        return activity.avatarView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_profile_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String name = getIntent().getStringExtra("PROFILE_NAME");
        setTitle(name != null ? name : getString(R.string.app_name));

        avatarView = (CircularImageView) findViewById(R.id.profile_image);
        String avatar = getIntent().getStringExtra("PROFILE_AVATAR");
        if (avatar != null) {
            // Without an avatar extra the view keeps whatever its layout shows.
            ImageLoader.loadProfileImage(avatarView, avatar);
        }

        AppBarLayout appBar = (AppBarLayout) findViewById(R.id.appbar);
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            // The offset runs from 0 when expanded to minus the scroll range when fully collapsed.
            // With a range of 300, an offset of -300 counts as collapsed and -299 does not. A zero
            // range never counts as collapsed.
            boolean collapsed = layout.getTotalScrollRange() > 0 && -offset >= layout.getTotalScrollRange();
            if (collapsed && !avatarHidden) {
                avatarHidden = true;
                Animation fade = new AlphaAnimation(1f, 0f);
                fade.setDuration(200);
                fade.setAnimationListener(new HideAfterAnimationListener(this));
                avatarView.startAnimation(fade);
            } else if (!collapsed && avatarHidden) {
                avatarHidden = false;
                // Expanding shows the avatar at once, with no fade-in.
                avatarView.setVisibility(View.VISIBLE);
            }
        });

        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only on first creation.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            ProfileDetailsFragment fragment = new ProfileDetailsFragment();
            Bundle args = new Bundle();
            // The profile id is passed on unchanged, and may be null if the extra is missing.
            args.putString("PROFILE_ID", getIntent().getStringExtra("PROFILE_ID"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
