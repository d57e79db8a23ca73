package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class SmoothViewPager extends ViewPager {
    public DurationScroller scroller = null;
    private boolean swipeEnabled = true;

    public SmoothViewPager(Context context) {
        super(context);
        init();
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Swap ViewPager's private scroller for one whose duration can be scaled.
        try {
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolator.get(null));
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    // Reads ViewPager's private scroll state; -1 if it cannot be accessed.
    public int getScrollState() {
        int state = -1;
        try {
            Field scroll = ViewPager.class.getDeclaredField("mScrollState");
            scroll.setAccessible(true);
            return scroll.getInt(this);
        } catch (Exception e) {
            return state;
        }
    }

    public void setScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.setDurationFactor(factor);
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public class DurationScroller extends Scroller {
        private double factor = 1;

        public void setDurationFactor(double factor) {
            this.factor = factor;
        }

        protected DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
