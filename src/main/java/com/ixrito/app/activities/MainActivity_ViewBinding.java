/*
 * Connects MainActivity's app bar, bottom navigation, coordinator, toolbar and tab layout to their
 * layout views by id, and clears them again on unbind. This is the binding that
 * BaseActivity.setupContentView obtains through ButterKnife.bind and that BaseActivity.onDestroy
 * releases.
 */
package com.ixrito.app.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;

import com.ixrito.app.R;
import com.ixrito.app.view.BottomNavigation;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present in the inflated layout with a matching type, so
    // renaming a view id or changing its class makes construction throw.
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigation'", BottomNavigation.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mSlidingTapLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTapLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppbarLayout = null;
    target.mBottomNavigation = null;
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mSlidingTapLayout = null;
  }
}
