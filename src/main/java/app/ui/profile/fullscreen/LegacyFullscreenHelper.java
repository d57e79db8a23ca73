/*
 * Full-screen helper that switches the window's FLAG_FULLSCREEN directly and records the result in
 * fullscreen, which starts true and is true while the status bar is shown. applyFlags sets the
 * layout flags unless bit 1 is set, and bit 2 decides whether entering or exiting touches the
 * window at all.
 */
package app.ui.profile.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Legacy {@link FullscreenHelper} implementation. Must handle the full-screen transition completely
 * by itself.
 */
public class LegacyFullscreenHelper extends FullscreenHelper {
    public boolean fullscreen = true;

    public LegacyFullscreenHelper(Activity activity, View contentView, int flags) {
        super(activity, contentView, flags);
    }

    @Override
    public void enterFullscreen() {
        // flag 2: hide the status bar
        if ((flags & 2) != 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The listener is told and the state changes even when bit 2 is clear and the window is
        // left alone.
        listener.onFullscreenChanged(false);
        fullscreen = false;
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    public void applyFlags() {
        // With bit 1 clear, the window is laid out under the screen decorations, with no layout
        // limits.
        if ((flags & 1) == 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void exitFullscreen() {
        if ((flags & 2) != 0) {
            // setFlags with value 0 and mask FLAG_FULLSCREEN clears only that flag.
            activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        listener.onFullscreenChanged(true);
        fullscreen = true;
    }


}
