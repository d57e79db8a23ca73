/*
 * Single-page fragment that shows the card layout through a lazily created TrendingFragment
 * presenter, titled with the pictures string.
 */
package com.ixrito.app.fragments;

import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;

import app.detail.TrendingFragment;

public class NewsFragment extends BaseFragment {

    public TrendingFragment presenter;

    @Override
    public TrendingFragment getPresenter() {
        if (presenter == null) {
            presenter = new TrendingFragment((MainActivity) getActivity(), this);
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after base teardown so a later attach builds a new presenter.
        presenter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card;
    }

    @Override
    public int getTitleResId() {
        return R.string.drawer_pictures;
    }
}
