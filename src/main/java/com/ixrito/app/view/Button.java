/*
 * Button that passes each constructor straight to FontButton and adds no behaviour of its own.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.util.AttributeSet;

import at.valtetia.dialog.view.FontButton;

public class Button extends FontButton
{

    public Button(Context context)
    {
        super(context);
    }

    public Button(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

}
