/*
 * Main tabbed screen whose tabs are an optional newest tab followed by one tab per category, each
 * backed by ViewPagerCardItemFragment.
 */
package com.ixrito.app.fragments;

import com.google.gson.Gson;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.net.Category;
import com.ixrito.app.net.SettingsResult;

import java.util.ArrayList;
import java.util.List;

import app.comment.TabbedFragmentPagerAdapter;
import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

public class TopNewFragment extends ViewPagerCardFragment {

    @Override
    public int getTitleResId() {
        return R.string.drawer_pictures;
    }

    @Override
    public List<TabbedFragmentPagerAdapter.TabInfo> getTabItems() {
        List<TabbedFragmentPagerAdapter.TabInfo> items = new ArrayList<>();
        if (!AppSettings.getInstance().isNewestTabHidden()) {
            // The newest tab uses id "-1"; category tabs use the category id as a string, and all
            // of them pass 100.
            items.add(new TabbedFragmentPagerAdapter.TabInfo(getString(R.string.drawer_top_shared_3), "-1", 100, ViewPagerCardItemFragment.class));
        }
        if (!AppSettings.getInstance().isCategoryTabsHidden()) {
            try {
                // Without an activity no category tabs are added.
                if (getActivity() != null) {
                    SettingsResult settings = ((Application) getActivity().getApplication()).getSettings();
                    // Categories come from the application settings, or, when those are null, from
                    // the remote config JSON parsed into SettingsResult.
                    if (settings == null) {
                        String categories = AppRemoteConfig.categories.getValue();
                        if (categories != null) {
                            Gson gson = new Gson();
                            settings = gson.fromJson(categories, SettingsResult.class);
                        }
                    }
                    if (settings != null) {
                        List<Category> categories = settings.getCategories();
                        // A null category list or unparsable JSON throws inside the try, so the
                        // tabs added before the failure are still returned, for example only the
                        // newest tab.
                        for (int i = 0; i < categories.size(); i++) {
                            Category category = categories.get(i);
                            items.add(new TabbedFragmentPagerAdapter.TabInfo(category.getName(), String.valueOf(category.getId()), 100, ViewPagerCardItemFragment.class));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
