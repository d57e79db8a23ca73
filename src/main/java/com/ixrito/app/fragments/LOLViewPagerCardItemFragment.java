/*
 * Tab page that shows the card layout through a lazily created FavouritesFragment presenter bound
 * to the hosting MainActivity.
 */
package com.ixrito.app.fragments;

import android.os.Bundle;

import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;

import app.detail.FavouritesFragment;

public class LOLViewPagerCardItemFragment extends BaseFragment {

    public FavouritesFragment presenter;

    @Override
    public boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public FavouritesFragment getPresenter() {
        if (presenter == null) {
            // Built on first call; BaseFragment calls getPresenter from onAttach, so this normally
            // happens there.
            presenter = new FavouritesFragment((MainActivity) getActivity(), this);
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
        // Base teardown errors are printed, not rethrown, and the presenter is cleared so it is
        // rebuilt next time.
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
