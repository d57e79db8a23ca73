/*
 * FloatingActionButton that acts as a Checkable, with a vertical offset that cannot go below a
 * minimum. While checked, it adds state_checked to its drawable state so that state-list drawables
 * and tints can show it.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.Checkable;

import android.support.v4.view.ViewCompat;

/**
 * A simple extension of a {@link android.support.design.widget.FloatingActionButton} that provides the
 * functionality of a {@link Checkable} {@link android.view.View}.
 */
public class FABToggle extends FloatingActionButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean isChecked = false;
    private int minOffset;

    public FABToggle(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that the checked state can be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes the drawable state only when the value actually changes.
        if (isChecked != checked) {
            isChecked = checked;
            refreshDrawableState();
        }
    }

    public void setMinOffset(int _minOffset) {
        minOffset = _minOffset;
    }

    public void setOffset(int _offset) {
        // Clamps to the minimum. Example: with minOffset 20, setOffset(5) moves the button to 20.
        _offset = Math.max(minOffset, _offset);

        if (getTranslationY() != _offset) {
            setTranslationY(_offset);
            // Schedules a redraw on the next animation frame so the move appears smoothly.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }


}
