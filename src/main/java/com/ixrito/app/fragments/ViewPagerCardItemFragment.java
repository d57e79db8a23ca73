/*
 * Page fragment used by tabbed screens that shows the card layout through a SortedListFragment
 * presenter built from the tab's arguments.
 */
package com.ixrito.app.fragments;

import android.os.Bundle;

import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;

import app.detail.SortedListFragment;

public class ViewPagerCardItemFragment extends BaseFragment {

    public SortedListFragment presenter;

    @Override
    public boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public SortedListFragment getPresenter() {
        if (presenter == null) {
            // Arguments are read when the presenter is first built in onAttach, so they must be
            // set before the page is attached.
            presenter = new SortedListFragment((BaseActivity) getActivity(), getArguments(), this);

        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app;
        if (getActivity() != null) {
            app = (Application) getActivity().getApplication();
        }
    }

    @Override
    public void onDestroy() {
        // Base teardown errors are printed, not thrown, and the presenter is dropped so a
        // reattached page builds a new one.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
