/*
 * Custom view that draws a centred row of dots, sized by screen density, one per pager page, and
 * repaints when the pager reports a newly selected page. setViewPager reads the page count and
 * current page once and registers the view as a page listener. onMeasure and onDraw work out the
 * row width with the same formula.
 */
package com.cyrolia.voting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.cyrolia.voting.R;

/**
 * A row of dots, one per page of the attached pager, with the current page's dot filled in the
 * accent colour.
 */
public class InkPageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    public int pageCount;
    public int currentPage;
    public final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float dotRadius;
    public final float dotGap;

    public InkPageIndicatorView(Context context) {
        this(context, null);
    }

    public InkPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Example: on a density 2 screen the dots are 8 px in radius with 16 px gaps.
        dotRadius = 4 * density;
        dotGap = 8 * density;
        unselectedPaint.setColor(Color.LTGRAY);
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.voting_accent));
    }

    /**
     * Follows the given pager; null detaches from the current one.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaches from the previous pager so that it no longer moves this view's dot.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null && pager.getAdapter() != null) {
            pager.addOnPageChangeListener(this);
            // The page count is taken once, at this point.
            pageCount = pager.getAdapter().getCount();
            currentPage = pager.getCurrentItem();
        } else {
            // With no pager or no adapter there are zero dots, and the view measures to its
            // padding alone.
            pageCount = 0;
        }
        // requestLayout because the width depends on pageCount, and invalidate to repaint the
        // dots.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 pages with a radius of 8 px and a gap of 16 px give 3*16 + 2*16 = 80 px plus
        // horizontal padding; max keeps zero pages from giving a negative gap.
        int width = (int) (pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec caps or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowWidth = pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotGap;
        // Centres the row in the actual width and starts at the first dot's centre; for example, a
        // width of 200 and a row of 80 give x = 60 + 8 = 68.
        float x = (getWidth() - rowWidth) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(x, y, dotRadius, i == currentPage ? selectedPaint : unselectedPaint);
            // The next centre lies one diameter plus one gap further on.
            x += 2 * dotRadius + dotGap;
        }
    }

    /**
     * Scroll progress is ignored; the dot moves only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
