/*
 * Extends Fresco's SimpleDraweeView with its own aspect ratio rule. Once aspectRatioEnabled is
 * set, onMeasure keeps the dominant side that the normal measure pass gives and derives the other
 * side from the ratio. The setters trigger a new layout only when the rule is in force, so
 * changing the ratio or side while it is off costs nothing.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco image view that can size itself from an aspect ratio (height / width). The dominant
 * measurement says which side is taken from the layout: 0 = width, 1 = height.
 */
public class PreviewImageView extends SimpleDraweeView {

    public static final int MEASUREMENT_WIDTH = 0;
    public static final int MEASUREMENT_HEIGHT = 1;

    /**
     * Height divided by width; 0 or below turns the rule off even while it is enabled.
     */
    private float aspectRatio = 0;
    private int dominantMeasurement = MEASUREMENT_WIDTH;
    private boolean aspectRatioEnabled = false;

    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // A relayout is only requested while the rule is in force.
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setDominantMeasurement(int dominantMeasurement) {
        this.dominantMeasurement = dominantMeasurement;
        if (aspectRatioEnabled) {
            requestLayout();
        }
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        // Switching the rule on or off changes the size either way, so a relayout is always
        // requested.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When disabled or given no positive ratio, the view keeps the size from super.onMeasure.
        if (!aspectRatioEnabled || aspectRatio <= 0) {
            return;
        }
        if (dominantMeasurement == MEASUREMENT_HEIGHT) {
            int height = getMeasuredHeight();
            // A measured height of 300 with a ratio of 1.5 gives a width of 200.
            setMeasuredDimension((int) (height / aspectRatio), height);
        } else {
            int width = getMeasuredWidth();
            // A measured width of 200 with a ratio of 1.5 gives a height of 300; the result is cut
            // to a whole pixel.
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }
}
