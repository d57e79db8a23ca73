/*
 * Extends the support ViewPager so that paging can run vertically while the horizontal machinery
 * is reused. Touch coordinates are mirrored across the diagonal and scaled, and the page
 * transformer is wrapped to cancel the horizontal offset. Orientation is a plain field that is
 * read on each transform and touch event.
 */
package com.cyrolia.voting.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages horizontally or vertically. Vertical paging swaps the touch axes and
 * moves every page from its horizontal slot to the matching vertical one before the page
 * transformer runs, so a transformer sees the same offsets as on a vertical pager.
 */
public class OrientedViewPager extends ViewPager {

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * Horizontal by default; only VERTICAL changes behaviour.
     */
    public Orientation orientation = Orientation.HORIZONTAL;

    public OrientedViewPager(Context context) {
        super(context);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        if (orientation == Orientation.VERTICAL) {
            // ViewPager draws its overscroll glow on the horizontal edges, which no longer match
            // the paging axis.
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        // A null transformer is passed on as null, with no wrapper.
        super.setPageTransformer(reverseDrawingOrder, transformer == null ? null : (page, position) -> {
            if (orientation == Orientation.VERTICAL) {
                // Cleared first so that the vertical offset added below on an earlier frame does
                // not pile up when the transformer leaves Y alone.
                page.setTranslationY(0);
                transformer.transformPage(page, position);
                // Cancels the horizontal slot offset; for example, position 1 on a page 1080 px
                // wide gives -1080.
                page.setTranslationX(-position * page.getWidth());
                // Adds the vertical slot on top of the transformer's own Y; for example, position
                // 1 on a page 1920 px high adds 1920.
                page.setTranslationY(page.getTranslationY() + position * page.getHeight());
            } else {
                transformer.transformPage(page, position);
            }
        });
    }

    /**
     * Maps the touch point onto the swapped axes; applying it twice gives the original point.
     */
    public final MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is 0 and the event is left as it is, which avoids dividing by
        // zero.
        if (width > 0 && height > 0) {
            // Example: on 1080 x 1920, a touch at (540, 480) becomes (270, 960), because the Y
            // fraction becomes the X fraction and the X fraction becomes the Y fraction.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != Orientation.VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps back because the same event object goes on to be dispatched to the child views.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (orientation != Orientation.VERTICAL) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
