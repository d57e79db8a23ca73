package l.h.a.y.animation;

import android.view.View;

import g.b.h.k.t_2;

public final class ViewUtils {

    public static void clear(View view) {
        t_2.Y(view, 1f);

        t_2.t0(view, 1f);

        t_2.s0(view, 1f);

        t_2.x0(view, 0f);

        t_2.w0(view, 0f);

        t_2.p0(view, 0f);

        t_2.r0(view, 0f);

        t_2.q0(view, 0f);

        t_2.n0(view, view.getMeasuredHeight() / 2);
        // Integer division: a measured height of 201 gives a pivot of 100.
        view.setPivotY(view.getMeasuredHeight() / 2);

        t_2.m0(view, view.getMeasuredWidth() / 2);

        t_2.a(view).e(null);
    }

}
