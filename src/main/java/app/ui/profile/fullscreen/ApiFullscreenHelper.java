/*
 * Full-screen helper that works through system UI visibility flags on contentView. The constructor
 * builds the hiddenFlags, visibleFlags and currentFlags masks from the flags bits. enterFullscreen
 * and exitFullscreen only set flags, and the visibility listener updates uiVisible and notifies
 * the listener when the system reports a change. applyFlags must be called to install that
 * listener; until then uiVisible stays true. isFullscreen returns uiVisible, which is true while
 * the system UI is shown.
 */
package app.ui.profile.fullscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Api-level 11 implementation of {@link FullscreenHelper}.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ApiFullscreenHelper extends LegacyFullscreenHelper {
    /**
     * Returned by isFullscreen, so toggle calls enterFullscreen while the bars are showing.
     */
    public boolean uiVisible = true;
    public View.OnSystemUiVisibilityChangeListener uiVisibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Any bit of currentFlags in the reported visibility means the UI is hidden. Example:
            // flags 4 gives currentFlags LOW_PROFILE | HIDE_NAVIGATION, so a report containing
            // HIDE_NAVIGATION takes this branch.
            if ((visibility & currentFlags) != 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    /*
                    Hide the Action bar manually for API < 16.
                     */
                    if (activity != null) {
                        if (activity.getActionBar() != null) {
                            activity.getActionBar().hide();
                        }
                        activity.getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        );
                    }
                }
                // Reports false once the system UI is hidden, as the listener interface describes.
                listener.onFullscreenChanged(false);
                uiVisible = false;
            } else {
                // The layout-only flags are set again when the bars come back, so the content
                // keeps its layout.
                contentView.setSystemUiVisibility(hiddenFlags);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    /*
                    Show the Action bar manually for API < 16.
                     */
                    if (activity != null) {
                        if (activity.getActionBar() != null) {
                            activity.getActionBar().show();
                        }
                        activity.getWindow().setFlags(
                                0,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        );
                    }
                }
                listener.onFullscreenChanged(true);
                uiVisible = true;
            }
        }
    };
    /**
     * Layout-only flags applied by exitFullscreen.
     */
    public int hiddenFlags = 0;
    /**
     * Applied by enterFullscreen; it always includes LOW_PROFILE.
     */
    public int visibleFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * The mask used to tell hidden UI from shown UI in the visibility callback.
     */
    public int currentFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    public ApiFullscreenHelper(Activity activity, View contentView, int flags) {
        super(activity, contentView, flags);
        // flag 2: hide the status bar
        if ((flags & 2) != 0) {
            hiddenFlags = hiddenFlags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            visibleFlags = visibleFlags | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // flags 2 and 4: also hide the navigation bar
        if ((flags & 6) != 0) {
            // (flags & 6) is nonzero for bit 2 or bit 4; flags 2 therefore adds the navigation
            // masks too, giving visibleFlags LOW_PROFILE | FULLSCREEN | LAYOUT_FULLSCREEN |
            // LAYOUT_HIDE_NAVIGATION | HIDE_NAVIGATION.
            hiddenFlags = hiddenFlags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            visibleFlags = visibleFlags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            currentFlags = currentFlags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void enterFullscreen() {
        // State changes only when the system reports the change through uiVisibilityListener.
        contentView.setSystemUiVisibility(visibleFlags);
    }

    @Override
    public boolean isFullscreen() {
        return uiVisible;
    }

    public void applyFlags() {
        // This override installs only the listener; the superclass window layout flags are not
        // applied here.
        contentView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
    }

    @Override
    public void exitFullscreen() {
        contentView.setSystemUiVisibility(hiddenFlags);
    }
}
