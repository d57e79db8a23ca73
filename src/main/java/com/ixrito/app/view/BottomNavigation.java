/*
 * Subclasses AHBottomNavigation and only passes the three standard view constructors through, so
 * the bar can be declared in layouts under this app's own class name.
 */
package com.ixrito.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

/**
 * The main screen's bottom tab bar; all behaviour comes from AHBottomNavigation.
 */
public class BottomNavigation extends AHBottomNavigation {

    public BottomNavigation(Context context) {
        super(context);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
