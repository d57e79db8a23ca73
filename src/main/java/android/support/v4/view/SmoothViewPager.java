package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class SmoothViewPager extends ViewPager {
    public DurationScroller scroller = null;

    public SmoothViewPager(Context context) {
        super(context);
        init();
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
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
        scroller.setDurationFactor(factor);
        throw null;
    }

    public void setSwipeEnabled(boolean enabled) {
    }

    public class DurationScroller extends Scroller {
        public void setDurationFactor(double factor) {
            throw null;
        }

        protected DurationScroller() {
            super(null);
        }
    }
}
