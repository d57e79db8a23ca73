/*
 * Adds a checked flag to the button and exposes it through the Checkable interface. setChecked and
 * toggle change the flag and refresh the drawable state only on a real change.
 * onCreateDrawableState then adds state_checked, so state list drawables can draw the checked
 * look.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * Image button with a checked state, so a state list drawable can show android:state_checked.
 */
public class CheckableImageButton extends ImageButton implements Checkable {

    /**
     * The one extra state merged in while checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableImageButton(Context context) {
        super(context);
    }

    public CheckableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // The early exit skips a drawable refresh when the state does not change;
        // refreshDrawableState leads back to onCreateDrawableState.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked of the parent so that mergeDrawableStates has room for
        // state_checked; when unchecked the parent's states are returned unchanged.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        return checked ? mergeDrawableStates(state, CHECKED_STATE_SET) : state;
    }
}
