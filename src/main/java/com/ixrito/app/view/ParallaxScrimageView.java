/*
 * Ties a header image to the scroll offset of the list below it. setOffset clamps the offset
 * between 0 and the point where only the minimum height is left. It then moves the image by half
 * the offset and an optional on-top view by the full offset, and sets the scrim strength from the
 * fraction scrolled away. Reaching the clamp pins the image and tells the listener. onDraw paints
 * the scrim colour over the image with that strength.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header image that moves up with the list below it at half speed, darkens with a scrim colour
 * as it scrolls away and pins once only its minimum height is left.
 */
public class ParallaxScrimageView extends PreviewImageView {

    public interface OnPinListener {
        /** Called with true when the image becomes pinned and false when it is released. */
        void onPinChanged(boolean pinned);
    }

    /**
     * The image moves at half the list's speed.
     */
    private static final float PARALLAX_FACTOR = 0.5f;

    private final Paint scrimPaint = new Paint();
    private int scrimColor = Color.TRANSPARENT;
    private float scrimAlpha = 0f;
    /**
     * Last clamped offset, always between the minimum offset and 0.
     */
    private int offset = 0;
    private boolean pinned = false;
    private boolean immediatePin = false;
    private View onTopView;
    private OnPinListener onPinListener;

    public ParallaxScrimageView(Context context) {
        super(context);
    }

    public ParallaxScrimageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param offset top of the list's first row (0 or negative while scrolled)
     */
    public void setOffset(int offset) {
        // With a height of 400 and a minimum height of 100, minOffset is -300. An offset of -500
        // clamps to -300, and 20 clamps to 0.
        int minOffset = Math.min(0, getMinimumHeight() - getHeight());
        offset = Math.max(minOffset, Math.min(0, offset));
        if (offset == this.offset) {
            return;
        }
        this.offset = offset;
        // For example, an offset of -200 moves the image up by 100.
        setTranslationY(offset * PARALLAX_FACTOR);
        if (onTopView != null) {
            // The on-top view moves at full speed, with the list.
            onTopView.setTranslationY(offset);
        }
        // An offset of -200 on a height of 400 gives a scrim strength of 0.5. Before layout the
        // height is 0 and no scrim is drawn.
        scrimAlpha = getHeight() > 0 ? Math.min(1f, -offset / (float) getHeight()) : 0f;
        // Pinned exactly when the offset sits at the clamp; with minOffset -300, only -300 pins.
        setPinned(getHeight() > 0 && offset == minOffset);
        invalidate();
    }

    public void setImmediatePin(boolean immediatePin) {
        this.immediatePin = immediatePin;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setScrimColor(int scrimColor) {
        this.scrimColor = scrimColor;
        invalidate();
    }

    public void setOnTopView(View onTopView) {
        this.onTopView = onTopView;
    }

    public void setOnPinChangedListener(OnPinListener listener) {
        this.onPinListener = listener;
    }

    private void setPinned(boolean pinned) {
        // Listeners hear only real changes, not every offset at the clamp.
        if (this.pinned == pinned) {
            return;
        }
        this.pinned = pinned;
        // A pin during a fling shows the full scrim at once instead of following the offset.
        if (pinned && immediatePin) {
            scrimAlpha = 1f;
        }
        if (onPinListener != null) {
            onPinListener.onPinChanged(pinned);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while the scrim strength is 0 or the colour is fully transparent.
        if (scrimAlpha > 0f && Color.alpha(scrimColor) > 0) {
            scrimPaint.setColor(scrimColor);
            // The colour's own alpha is scaled by the strength; alpha 255 at 0.5 gives 127.
            scrimPaint.setAlpha((int) (Color.alpha(scrimColor) * scrimAlpha));
            canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);
        }
    }
}
