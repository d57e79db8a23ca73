/*
 * Pager set up by initStack with a StackPageTransformer so its pages look stacked, and with
 * setAdapter moving to the last page so the user pages back toward index 0. initStack sets the
 * orientation, the number of neighbour pages kept loaded and the transformer together.
 */
package com.cyrolia.voting.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;

import app.util.StackPageTransformer;
import app.util.StackPageTransformer.StackAlignment;
import app.util.StackPageTransformer.StackOrientation;

/**
 * A pager whose pages lie on a stack: the current page on top, earlier pages scaled down behind
 * it. Paging starts at the last page and goes back towards page 0.
 */
public class StackView extends OrientedViewPager {

    public StackView(Context context) {
        super(context);
    }

    public StackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same parameters as StackPageTransformer; stackedCount pages stay loaded behind the current
     * one.
     */
    public void initStack(int stackedCount, StackOrientation orientation, float currentPageScale,
                          float topPageScale, float overlapFactor, StackAlignment alignment) {
        // Maps the stack orientation onto the pager's own orientation, so touch handling and the
        // vertical offset follow it.
        setOrientation(orientation.getOrientation());
        // max gives 1 when stackedCount is 0 or negative; for example, a stackedCount of 3 keeps
        // three pages loaded on either side of the current one.
        setOffscreenPageLimit(Math.max(1, stackedCount));
        setPageTransformer(false, new StackPageTransformer(stackedCount, orientation, currentPageScale,
                topPageScale, overlapFactor, alignment));
    }

    /**
     * A new adapter starts on its last page, the top of the stack.
     */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 0) {
            // false skips the scroll animation; for example, an adapter with 5 pages starts on
            // index 4.
            setCurrentItem(adapter.getCount() - 1, false);
        }
    }
}
