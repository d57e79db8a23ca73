/*
 * Horizontal, non-reversed LinearLayoutManager that only subclasses or package code can construct.
 */
package com.ixrito.app.util.recycler;

import android.support.v7.widget.LinearLayoutManager;

public class WrappingLinearLayoutManager extends LinearLayoutManager
{
    protected WrappingLinearLayoutManager()
    {
        super(null, HORIZONTAL, false);
    }
}
