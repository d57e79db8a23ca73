package app.ui.profile.fullscreen;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Abstract class to handle fullscreen functionality.
 */
public abstract class FullscreenHelper {

    /**
     * Shared default so the listener field is never null and callers invoke it without checks.
     */
    public static OnFullscreenChangeListener NO_OP_LISTENER = new OnFullscreenChangeListener() {
        @Override
        public void onFullscreenChanged(boolean fullscreen) {
        }
    };

    public Activity activity;
    public View contentView;
    public int flags;
    public OnFullscreenChangeListener listener = NO_OP_LISTENER;

    public FullscreenHelper(Activity activity, View contentView, int flags) {
        this.activity = activity;
        this.contentView = contentView;
        this.flags = flags;
    }

    /**
     * Bit flags read by subclasses: 1, 2 and 4. API 11 and later tracks state through system UI
     * visibility; older devices toggle window flags directly.
     */
    public static FullscreenHelper create(Activity activity, View contentView, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ApiFullscreenHelper(activity, contentView, flags);
        }
        return new LegacyFullscreenHelper(activity, contentView, flags);
    }

    /**
     * Set the {@link OnFullscreenChangeListener} to a new listener.
     *
     * @param listener The new listener to register. Pass {@code null} to revert to a default no-op implementation.
     */
    public void setListener(OnFullscreenChangeListener listener) {
        if (listener == null) {
            this.listener = NO_OP_LISTENER;
        } else {
            this.listener = listener;
        }
    }

    /**
     * Switches to the other state: calls {@link #enterFullscreen()} while {@link #isFullscreen()}
     * reports true, {@link #exitFullscreen()} otherwise.
     */
    public void toggle() {
        if (isFullscreen()) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    /**
     * Must run before toggling: on the API path it registers the listener that alone updates
     * isFullscreen().
     */
    public abstract void applyFlags();

    public abstract void enterFullscreen();

    public abstract boolean isFullscreen();

    public abstract void exitFullscreen();

    public interface OnFullscreenChangeListener {
        /**
         * Called when the system UI is hidden or shown again.
         *
         * @param fullscreen false after the system UI was hidden, true after it was shown.
         */
        void onFullscreenChanged(boolean fullscreen);
    }


}
