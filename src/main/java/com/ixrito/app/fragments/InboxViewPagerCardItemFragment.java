/*
 * Tab page that shows the inbox layout and delegates its work to a lazily created InboxFragment
 * presenter tied to the hosting MainActivity.
 */
package com.ixrito.app.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.activities.MainActivity;

import app.detail.InboxFragment;

public class InboxViewPagerCardItemFragment extends BaseFragment {

    public InboxFragment presenter;

    @Override
    public boolean hasPresenter() {
        return presenter != null;
    }

    @Override
    public InboxFragment getPresenter() {
        if (presenter == null) {
            // Built on first request, which BaseFragment makes in onAttach; the cast requires a
            // MainActivity host.
            presenter = new InboxFragment((MainActivity) getActivity(), this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to an existing presenter, so none is created just to receive one.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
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
        // Errors from the base teardown, including presenter destroy, are printed rather than
        // thrown. The presenter is then dropped so a recreated page builds a fresh one.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        presenter = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inbox;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }
}
