/*
 * RecyclerView adapter base that starts the subclass's animators when a position beyond the
 * highest one seen so far is bound, and resets the view of any other bound position.
 */
package l.h.a.y.animation;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseAnimationAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * -1 keeps each animator's own duration; any other value overrides it.
     */
    public int duration = -1;

    /**
     * Scrolling back binds lower positions, whose views are reset rather than animated.
     */
    public int lastPosition = -1;

    @Override
    public void onBindViewHolder(T holder, int position) {
        if (position > lastPosition) {
            Animator[] animators = getAnimators(holder.itemView);
            for (Animator anim : animators) {
                if (duration != -1) {
                    anim.setDuration(duration);
                }
                anim.start();
            }
            lastPosition = position;
        } else {
            ViewUtils.clear(holder.itemView);
        }
    }

    public abstract Animator[] getAnimators(View view);

}
