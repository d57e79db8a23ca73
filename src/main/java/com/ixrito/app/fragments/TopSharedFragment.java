/*
 * Tabbed screen with three fixed tabs, with ids "0" to "2", each showing a
 * ViewPagerCardItemFragment.
 */
package com.ixrito.app.fragments;

import com.ixrito.app.R;

import java.util.ArrayList;
import java.util.List;

import app.comment.TabbedFragmentPagerAdapter;

public class TopSharedFragment extends ViewPagerCardFragment {

    @Override
    public int getTitleResId() {
        return R.string.drawer_top_shared;
    }

    @Override
    public List<TabbedFragmentPagerAdapter.TabInfo> getTabItems() {
        List<TabbedFragmentPagerAdapter.TabInfo> items = new ArrayList<>();
        // Three tabs keep the fixed tab mode chosen by setupTabLayout, which switches to
        // scrollable only above three.
        items.add(new TabbedFragmentPagerAdapter.TabInfo(getString(R.string.drawer_top_shared_1), "0", 300, ViewPagerCardItemFragment.class));
        items.add(new TabbedFragmentPagerAdapter.TabInfo(getString(R.string.drawer_top_shared_2), "1", 300, ViewPagerCardItemFragment.class));
        items.add(new TabbedFragmentPagerAdapter.TabInfo(getString(R.string.drawer_top_shared_3), "2", 300, ViewPagerCardItemFragment.class));
        return items;
    }
}
