/*
 * FadeImageView whose measured height follows the drawable's aspect ratio at the width it is
 * given, and which can tint itself while pressed.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AspectRatioImageView extends FadeImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableTouchFeedback( final int _colorRes ) {

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN applies a MULTIPLY tint, and any later action clears it. Returning
                // false lets normal click handling still receive the events.
                if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
                    AspectRatioImageView.this.setColorFilter( getContext().getResources().getColor(_colorRes), PorterDuff.Mode.MULTIPLY );
                    AspectRatioImageView.this.invalidate();
                } else {
                    AspectRatioImageView.this.clearColorFilter();
                    AspectRatioImageView.this.invalidate();
                }
                return false;
            }
        });
    }

	@Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		// Without a drawable there is no ratio to keep, so the standard measurement is used.
		if (getDrawable() == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width = getDrawable().getIntrinsicWidth() == 0 ? 1 : getDrawable().getIntrinsicWidth();
        // The height scales the drawable's intrinsic height by the given width and rounds up.
        // Example: width 300 with a 400x200 drawable gives ceil(300*200/400)=150. A zero intrinsic
        // width is treated as 1 so that the division is defined.
        int heightSize = (int) Math.ceil( (double) widthSize * (double) getDrawable().getIntrinsicHeight() / (double) width );

		setMeasuredDimension(widthSize, heightSize);
	}
}
