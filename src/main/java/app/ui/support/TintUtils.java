/*
 * Tints drawables and menu icons by applying the colour to a DrawableCompat wrapper.
 */
package app.ui.support;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import android.support.v4.graphics.drawable.DrawableCompat;

public class TintUtils {
    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable != null) {
            // wrap the drawable and apply tint
            Drawable wrapped = DrawableCompat.wrap(drawable);
            // mutate gives the drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            drawable.mutate();
            DrawableCompat.setTint(wrapped, color);
            return wrapped;
        }
        return null;
    }

    public static void tintMenuIcon(int color, MenuItem item) {
        // get the drawable and its wrapper
        Drawable drawable = item.getIcon();

        if (drawable != null) {
            Drawable wrapped = DrawableCompat.wrap(drawable);
            drawable.mutate();
            DrawableCompat.setTint(wrapped, color);
            // The wrapper has to be set back on the item for the tint to show. An item without an
            // icon is left unchanged.
            item.setIcon(wrapped);
        }
    }
}
