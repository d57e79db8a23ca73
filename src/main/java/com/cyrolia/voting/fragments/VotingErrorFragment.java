/*
 * Inflates the error layout and wires its close button to finish the hosting activity.
 */
package com.cyrolia.voting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolia.voting.R;
import com.cyrolia.voting.di.interfaces.Injectable;

/**
 * Shown when there is nothing to vote on or the votes could not be loaded; the only way on is
 * leaving the screen.
 */
public class VotingErrorFragment extends AFragment implements Injectable {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting_error, container, false);
        // finish closes the hosting activity as a whole instead of popping this fragment.
        view.findViewById(R.id.btn_close).setOnClickListener(v -> getActivity().finish());
        return view;
    }
}
