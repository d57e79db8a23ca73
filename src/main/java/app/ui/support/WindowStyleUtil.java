/*
 * Sets or clears the light-status-bar flag on a window's decor view, so the status bar icons turn
 * dark or light; both methods do nothing on null or before API 23.
 */
package app.ui.support;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Switches the status bar icons between dark (light status bar) and light.
 */
public final class WindowStyleUtil {

    /**
     * TargetApi only silences lint; the runtime check in the body is what keeps API 22 and older
     * from using the flag.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusBar(View decorView) {
        if (decorView != null && DeviceUtil.supportsLightStatusBar()) {
            // OR keeps every other system UI flag that is already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void clearLightStatusBar(View decorView) {
        if (decorView != null && DeviceUtil.supportsLightStatusBar()) {
            // AND with the inverted flag clears only this bit and leaves the rest as they are.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
