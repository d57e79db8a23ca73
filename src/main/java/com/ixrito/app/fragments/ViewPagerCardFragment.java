/*
 * Base for tabbed screens. Subclasses list their tabs through getTabItems; this class builds a
 * TabbedFragmentPagerAdapter over the child fragment manager, binds it to the layout's ViewPager
 * and links the activity's shared TabLayout to it. Presenter calls are routed to the page
 * currently shown, so getPresenter and hasPresenter follow the selected tab. refreshAdapter
 * rebuilds the pager only when the tab titles differ. Selecting a tab triggers the activity's ad
 * calls and an analytics event. The activity field is set in onCreate and used by onCreateView and
 * onPageSelected.
 */
package com.ixrito.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.dialog.view.FontTextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;
import com.ixrito.app.activities.MainActivity;

import java.util.List;

import app.comment.TabbedFragmentPagerAdapter;
import app.config.AppSettings;
import app.detail.SortedListFragment;

public abstract class ViewPagerCardFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Set in onCreate and cleared in onDestroy; onPageSelected skips its work while it is null.
     */
    public BaseActivity activity;
    /**
     * Taken from the host activity, so it is shared with other screens and rebound each time the
     * view is created.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabbedFragmentPagerAdapter adapter;

    public abstract List<TabbedFragmentPagerAdapter.TabInfo> getTabItems();

    @Override
    public boolean hasPresenter() {
        try {
            // Casts the current page to ViewPagerCardItemFragment; any other page type throws,
            // which is caught and yields false.
            if (adapter != null && adapter.getCurrentFragment() != null) {
                return ((ViewPagerCardItemFragment) adapter.getCurrentFragment()).hasPresenter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public SortedListFragment getPresenter() {
        try {
            // Returns the current page's presenter only when that page is a
            // ViewPagerCardItemFragment, otherwise null. The adapter does not exist until
            // onCreateView, so the call BaseFragment makes in onAttach gets null and forwards
            // nothing.
            if (adapter != null && adapter.getCurrentFragment() != null && adapter.getCurrentFragment() instanceof ViewPagerCardItemFragment) {
                return ((ViewPagerCardItemFragment) adapter.getCurrentFragment()).getPresenter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            List<TabbedFragmentPagerAdapter.TabInfo> oldItems = adapter.getTabs();
            List<TabbedFragmentPagerAdapter.TabInfo> newItems = getTabItems();
            // check if tabs need to be regenerated
            boolean changed = false;
            // Tabs count as changed when the old list is null or empty, the new list is null, or
            // the sizes differ; 3 old and 4 new tabs, for example, regenerate without comparing
            // titles.
            if (oldItems == null || oldItems.size() <= 0 || newItems == null || oldItems.size() != newItems.size()) {
                changed = true;
            } else {
                for (int i = 0; i < oldItems.size(); i++) {
                    TabbedFragmentPagerAdapter.TabInfo item1 = oldItems.get(i);
                    TabbedFragmentPagerAdapter.TabInfo item2 = newItems.get(i);
                    // Titles are compared pairwise, and a null title on either side counts as a
                    // change. Other TabInfo fields are not compared, so a tab whose id changes
                    // while its title stays the same is not rebuilt.
                    if (item1.title != null && item2.title != null) {
                        if (!item1.title.equals(item2.title)) {
                            changed = true;
                        }
                    } else {
                        changed = true;
                    }
                }
            }
            if (changed) {
                // The adapter is detached before its tab list is swapped and then reattached so
                // the ViewPager reloads its pages; the TabLayout is then relinked to the new tabs.
                viewPager.setAdapter(null);
                adapter.setTabs(newItems);
                viewPager.setAdapter(adapter);
                setupTabLayout();
            }
        }
    }

    public final void setMainActivityLoading(boolean loading) {
        FragmentActivity activity = getActivity();
        // Passes the flag to MainActivity's FAB update; other hosts are ignored.
        if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).updateFabVisibility(loading);
        }
    }

    public final void setupTabLayout() {
        // adapter and viewPager must already be set; onCreateView and refreshAdapter call this
        // only after assigning them.
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            // The font is applied after setupWithViewPager so the tab views it creates pick it up.
            applyTabFont(AppSettings.getInstance().getTabFont());
            // More than three tabs switch to scrollable mode; three or fewer share the width in
            // fixed mode.
            if (adapter.getCount() > 3) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    public final void applyTabFont(String fontName) {
        if (fontName == null || tabLayout == null) {
            return;
        }
        // Uses the cached typeface when there is one, otherwise loads it; if neither yields a
        // typeface the tabs keep their current font.
        Typeface f = FontTextView.getCachedFont(fontName);
        if (f == null) {
            f = FontTextView.loadFont(getContext(), fontName);
        }
        if (f == null) {
            return;
        }
        // Expects TabLayout's first child to hold one ViewGroup per tab, with the text view as
        // that tab's second child; a different structure makes these casts throw.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        if (vg == null) {
            return;
        }
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            if (vgTab == null) {
                continue;
            }
            AppCompatTextView textview = (AppCompatTextView) vgTab.getChildAt(1);
            if (textview != null) {
                textview.setTypeface(f, Typeface.NORMAL);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the page currently shown; other pages do not receive them.
        if (adapter != null && adapter.getCurrentFragment() != null) {
            adapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Passes true to the host's FAB update as soon as this fragment is attached.
        setMainActivityLoading(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for onCreateView, which reads the tab layout from it; the cast requires a
        // BaseActivity host.
        activity = (BaseActivity) getActivity();
        if (getActivity() != null) {
            Application app = (Application) getActivity().getApplication();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call inflates the layout and hands the view to getPresenter's result, which is
        // null here because the adapter is not built yet.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        List<TabbedFragmentPagerAdapter.TabInfo> tabItems = getTabItems();
        // The child fragment manager makes the page fragments belong to this fragment.
        adapter = new TabbedFragmentPagerAdapter(getChildFragmentManager(), tabItems);
        if (view != null) {
            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
        }
        // Read even when no view was inflated, so activity must be non-null at this point.
        tabLayout = activity.getTabLayout();
        setupTabLayout();
        return view;
    }

    @Override
    public void onDestroy() {
        if (viewPager != null) {
            // The adapter is detached only while the activity keeps running; failures are printed.
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    viewPager.setAdapter(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onDestroy();
        activity = null;
        adapter = null;
        tabLayout = null;
    }

    @Override
    public void onDestroyView() {
        // viewPager must be non-null, which holds once onCreateView has inflated a view.
        viewPager.removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Each page selection asks the activity for ads and an interstitial, then logs a
        // tab_selected event whose navigation_category is the title at that index in a freshly
        // built tab list; selecting index 1 in TopSharedFragment, for example, logs its second
        // title.
        if (activity != null) {
            activity.onAdsReady();
            activity.showInterstitial();
            Bundle bundle = new Bundle();
            bundle.putString("navigation_category", "" + getTabItems().get(i).title);
            FirebaseAnalytics.getInstance(activity).logEvent("tab_selected", bundle);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tabs_main;
    }

    @Override
    public int getTitleResId() {
        return R.string.drawer_top_shared;
    }
}
