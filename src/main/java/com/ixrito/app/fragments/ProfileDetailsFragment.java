/*
 * Fragment that shows the card layout through an UploadsFragment presenter, which receives this
 * fragment's arguments.
 */
package com.ixrito.app.fragments;

import android.os.Bundle;

import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;

import app.detail.UploadsFragment;

public class ProfileDetailsFragment extends BaseFragment {

    public UploadsFragment presenter;

    @Override
    public boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public UploadsFragment getPresenter() {
        if (presenter == null) {
            // Arguments are read when the presenter is first built, so they must be set before the
            // fragment is attached, where BaseFragment first calls getPresenter.
            presenter = new UploadsFragment((BaseActivity) getActivity(), this, getArguments());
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
        // Base teardown errors are printed instead of propagated, then the presenter is dropped.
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
