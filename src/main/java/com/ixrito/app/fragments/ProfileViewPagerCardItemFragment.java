/*
 * Profile tab page that uses the upload card layout and a lazily created ProfileUploadFragment
 * presenter, and passes activity results on to it.
 */
package com.ixrito.app.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.BaseActivity;

import app.detail.ProfileUploadFragment;

public class ProfileViewPagerCardItemFragment extends BaseFragment {

    public ProfileUploadFragment presenter;

    @Override
    public boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public ProfileUploadFragment getPresenter() {
        if (presenter == null) {
            // The host must be a BaseActivity; creation normally happens in onAttach through
            // BaseFragment.
            presenter = new ProfileUploadFragment((BaseActivity) getActivity(), this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Activity results, such as a returned image, reach the presenter only once it exists;
        // none is created for them.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        }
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
        // Base teardown failures are printed rather than thrown, and the presenter reference is
        // dropped so a new one is built on reattach.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_upload;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
