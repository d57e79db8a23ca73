package app.ui.support;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import g.b.h.c.j.a;

public class TintUtils {
    public static void tintDrawable(int color, Drawable drawable) {
        if (drawable != null) {
            // wrap the drawable and apply tint
            Drawable wrapped = a.r(drawable);
            // mutate() stops this drawable sharing state with others loaded from the same
            // resource, so the tint stays local.
            drawable.mutate();
            a.n(wrapped, color);
        }
    }

    public static void tintMenuIcon(int color, MenuItem item) {
        // get the drawable and its wrapper
        Drawable drawable = item.getIcon();

        // Items without an icon are left unchanged.
        if (drawable != null) {
            Drawable wrapped = a.r(drawable);
            drawable.mutate();
            a.n(wrapped, color);
            item.setIcon(drawable);
        }
    }
}
