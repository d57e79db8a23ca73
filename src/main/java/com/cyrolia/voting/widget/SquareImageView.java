/*
 * Image view that lets the parent decide its width and then forces the height to match it.
 */
package com.cyrolia.voting.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view as high as it is wide.
 */
public class SquareImageView extends SimpleDraweeView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so that the width has been resolved against the parent's spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored; for example, a measured width of 360 px gives 360 x 360.
        setMeasuredDimension(width, width);
    }
}
