/*
 * AppCompatImageButton subclass that passes each constructor straight to its superclass and adds
 * no behaviour of its own.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

public class ImageButton extends AppCompatImageButton
{
    public ImageButton(Context context)
    {
        super(context);
    }

    public ImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
