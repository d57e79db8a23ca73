/*
 * Slides each newly shown item up from one item height below into place over 600 ms with a
 * decelerating curve. A duration set on the base adapter overrides the 600 ms.
 */
package l.h.a.y.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public abstract class SlideInAnimationAdapter<T extends RecyclerView.ViewHolder> extends BaseAnimationAdapter<T> {

    @Override
    public Animator[] getAnimators(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY",
                view.getMeasuredHeight(), 0);
        animator.setInterpolator(new DecelerateInterpolator(1.1f));
        animator.setDuration(600);
        return new Animator[]{animator};
    }

}
