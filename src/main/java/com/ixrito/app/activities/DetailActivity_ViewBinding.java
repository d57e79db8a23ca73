/*
 * Connects DetailActivity's pager, swipe hint views and bottom toolbar to its layout. The
 * constructor looks up each view by id in the source view and stores it on the activity, and
 * unbind clears the same fields. A missing view or one of the wrong type makes the constructor
 * throw, and unbind may be called only once, since a second call throws.
 */
package com.ixrito.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ixrito.app.R;
import android.support.v4.view.SmoothViewPager;

import butterknife.internal.Utils;

public class DetailActivity_ViewBinding implements Unbinder {
  public DetailActivity target;

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPager'", SmoothViewPager.class);
    target.mSwipeHintText = Utils.findRequiredViewAsType(source, R.id.swipehinttext, "field 'mSwipeHintText'", TextView.class);
    target.mSwipeHint = Utils.findRequiredView(source, R.id.swipehint, "field 'mSwipeHint'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.bottom_actionbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mSwipeHintText = null;
    target.mSwipeHint = null;
    target.mToolbar = null;
  }
}
