/*
 * Profile screen whose tabs depend on app settings: the uploads tab only when favourites are
 * enabled, the loled tab always, and the inbox tab only when video is enabled.
 */
package com.ixrito.app.fragments;

import com.ixrito.app.R;

import java.util.ArrayList;
import java.util.List;

import app.comment.TabbedFragmentPagerAdapter;
import app.config.AppSettings;

public class ProfileFragment extends ViewPagerCardFragment {

    @Override
    public int getTitleResId() {
        return R.string.drawer_profile;
    }

    @Override
    public List<TabbedFragmentPagerAdapter.TabInfo> getTabItems() {
        List<TabbedFragmentPagerAdapter.TabInfo> items = new ArrayList<>();
        if (AppSettings.getInstance().isFavoritesEnabled()) {
            // Every profile tab passes "2" and -100 to TabInfo; with both flags off, for example,
            // the list holds only the LOL tab.
            items.add(new TabbedFragmentPagerAdapter.TabInfo(getString(R.string.drawer_uploads), "2", -100, ProfileViewPagerCardItemFragment.class));
        }
        items.add(new TabbedFragmentPagerAdapter.TabInfo(getString(R.string.drawer_my_loled), "2", -100, LOLViewPagerCardItemFragment.class));
        if (AppSettings.getInstance().isVideoEnabled()) {
            items.add(new TabbedFragmentPagerAdapter.TabInfo(getString(R.string.drawer_me), "2", -100, InboxViewPagerCardItemFragment.class));
        }
        return items;
    }
}
