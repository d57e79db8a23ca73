/*
 * Text view that snaps its text to a baseline grid whose step, FOUR_DIP, is the app's baseline
 * unit converted from dp to pixels. recomputeLineHeight raises the top padding so the first
 * baseline lands on a grid line, and adds line spacing so each line height is a whole number of
 * steps. onMeasure then pads the bottom so the total height is also a multiple of the step.
 * unalignedTopPadding keeps the caller's requested top padding and extraBottomPadding keeps the
 * padding onMeasure added, so each pass starts from the caller's values instead of stacking
 * adjustments.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ixrito.app.R;
import at.valtetia.dialog.view.FontTextView;
import app.ui.support.DeviceUtil;
import app.config.AppSettings;

public class BaselineGridTextView extends FontTextView {

    /**
     * Scales the font's natural line height; it is used only when lineHeightHint is not positive.
     */
    private float lineHeightMultiplierHint = 1f;
    /**
     * Target line height in pixels; when it is positive it takes priority over the multiplier.
     */
    private float lineHeightHint = 0;
    /**
     * Grid step in pixels; it stays zero until the constructor body sets it.
     */
    private int FOUR_DIP;
    /**
     * Top padding as the caller requested it, before grid alignment.
     */
    private int unalignedTopPadding = 0;
    /**
     * Bottom padding that the last onMeasure added and that the next one removes first.
     */
    private int extraBottomPadding = 0;

    private boolean mGridEnabled = true;

    public BaselineGridTextView(Context context) {
        this(context, null);
    }

    private boolean isGridEnabled() {
        return mGridEnabled;
    }

    private void recomputeLineHeight() {
        if (getPaint() == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return;
            }
            setLayerPaint(new Paint());
        }
        if (!isGridEnabled()) {
            return;
        }
        // Example with an 8 px grid, a requested top padding of 10 and an ascent of -29:
        // ceil(39/8)*8=40, minus 29, gives a padding of 11, so the first baseline sits at 40.
        Paint.FontMetricsInt fontMetricsInt = getPaint().getFontMetricsInt();
        // move the first baseline onto the grid
        float topPadding = FOUR_DIP * (float) Math.ceil((unalignedTopPadding + Math.abs(fontMetricsInt.ascent)) / (float) FOUR_DIP);
        topPadding -= Math.ceil(Math.abs(fontMetricsInt.ascent));
        super.setPadding(getPaddingLeft(), (int) topPadding, getPaddingRight(), getPaddingBottom());
        // round the line height up to a multiple of the grid
        float lineHeight = Math.abs(fontMetricsInt.ascent - fontMetricsInt.descent) + fontMetricsInt.leading;
        float idealLineHeight = (lineHeightHint > 0 ? lineHeightHint : lineHeightMultiplierHint * lineHeight);
        float ratio = idealLineHeight / FOUR_DIP;
        float gridAlignedLineHeight = FOUR_DIP * (float) Math.ceil(ratio);
        // Example: ascent -29, descent 8 and leading 0 give a natural height of 37. 37/8 rounds up
        // to 5 steps, or 40 px, so 3 px of extra spacing is set.
        float lineSpacingExtra = gridAlignedLineHeight - lineHeight;
        setLineSpacing((int) lineSpacingExtra, 1.0f);
    }



    public float getLineHeightHint() {
        return lineHeightHint;
    }



    public float getLineHeightMultiplierHint() {
        return lineHeightMultiplierHint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        if (!isGridEnabled()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Removes last pass's grid padding and resets the counter, so the next measurement
            // sees the caller's bottom padding.
            super.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() - extraBottomPadding);
            extraBottomPadding = 0;
            recomputeLineHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = getMeasuredHeight();

            // Example: a measured height of 93 on an 8 px grid leaves 5, so 3 px of bottom padding
            // makes the height 96.
            int offset = measuredHeight % FOUR_DIP;

            // pad the bottom so the height becomes a multiple of the grid
            if (offset != 0 && DeviceUtil.needsGridPadding()) {
                int padding = FOUR_DIP - offset;
                super.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + padding);
                extraBottomPadding = padding;
                setMeasuredDimension(getMeasuredWidth(), measuredHeight + padding);
            }
        }

    }

    /**
     * Each hint setter recomputes at once so the new value applies to the next layout.
     */
    public void setLineHeightHint(float lineHeightHint) {
        this.lineHeightHint = lineHeightHint;
        recomputeLineHeight();
    }

    public void setLineHeightMultiplierHint(float lineHeightMultiplierHint) {
        this.lineHeightMultiplierHint = lineHeightMultiplierHint;
        recomputeLineHeight();
    }

    @Override
    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // A caller-supplied bottom padding replaces any grid padding, so there is nothing left to
        // subtract on the next measurement.
        this.extraBottomPadding = 0;
        // Recomputes only when the top padding changes. The superclass call has just applied the
        // unaligned value, and recomputeLineHeight overwrites it with the aligned one.
        if (isGridEnabled() && this.unalignedTopPadding != paddingTop) {
            this.unalignedTopPadding = paddingTop;
            recomputeLineHeight();
        }
    }

    @Override
    public void setPaddingRelative(int start, int paddingTop, int end, int paddingBottom) {
        super.setPaddingRelative(start, paddingTop, end, paddingBottom);
        this.extraBottomPadding = 0;
        if (isGridEnabled() && this.unalignedTopPadding != paddingTop) {
            this.unalignedTopPadding = paddingTop;
            recomputeLineHeight();
        }
    }

    public BaselineGridTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Sets the grid flag and requests a layout so that onMeasure applies or drops the alignment.
     */
    private void isGridEnabled(boolean enabled) {
        this.mGridEnabled = enabled;
        requestLayout();
    }

    public BaselineGridTextView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public BaselineGridTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // Field initializers run only after super() returns, so any setPadding call from the
        // superclass constructor sees mGridEnabled false and skips recomputing while FOUR_DIP is
        // still zero.
        if (!isGridEnabled()) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaselineGridTextView, defStyleAttr, defStyleRes);

        // Attribute index 1 holds the multiplier and index 0 the line height in pixels, which
        // defaults to 0 so the multiplier is used.
        lineHeightMultiplierHint = a.getFloat(1, 1.0f);
        lineHeightHint = a.getDimensionPixelSize(0, 0);
        this.unalignedTopPadding = getPaddingTop();
        a.recycle();
        FOUR_DIP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AppSettings.getInstance().getBaselineUnit(), getResources().getDisplayMetrics());
        // Without font padding, the top of the text is set by the ascent alone, which the
        // top-padding calculation assumes.
        setIncludeFontPadding(false);
        if (DeviceUtil.isLegacyDevice()) {
            setElegantTextHeight(false);
        }

    }
}
