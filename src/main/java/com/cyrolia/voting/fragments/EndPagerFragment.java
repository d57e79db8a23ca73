/*
 * Fragment without arguments or state that inflates the closing page of the vote pager.
 */
package com.cyrolia.voting.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolia.voting.R;

/**
 * Page 0 of the vote pager, reached once every vote is given, while the votes are uploaded.
 */
public class EndPagerFragment extends Fragment {

    public static EndPagerFragment newInstance() {
        return new EndPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.page_voting_end, container, false);
    }
}
