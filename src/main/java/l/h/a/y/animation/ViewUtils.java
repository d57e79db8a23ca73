/*
 * Resets a view's transforms to neutral: full opacity, unit scale, no translation or rotation, and
 * the pivot at the center. It also clears the interpolator of the view's property animator.
 */
package l.h.a.y.animation;

import android.view.View;

import android.support.v4.view.ViewCompat;

public final class ViewUtils {

    public static void clear(View view) {
        ViewCompat.setAlpha(view, 1f);

        ViewCompat.setScaleY(view, 1f);

        ViewCompat.setScaleX(view, 1f);

        ViewCompat.setTranslationY(view, 0f);

        ViewCompat.setTranslationX(view, 0f);

        ViewCompat.setRotation(view, 0f);

        ViewCompat.setRotationY(view, 0f);

        ViewCompat.setRotationX(view, 0f);

        // The pivot is the center; a view 200 px tall gets pivotY 100.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        view.setPivotY(view.getMeasuredHeight() / 2);

        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);

        ViewCompat.animate(view).setInterpolator(null);
    }

}
