/*
 * Inflates the intro layout and forwards the start button to the inherited injector, which
 * switches to the voting screen.
 */
package com.cyrolia.voting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolia.voting.R;
import com.cyrolia.voting.di.interfaces.Injectable;

/**
 * Shown on the first launch only; explains voting and leads to the voting screen.
 */
public class VotingIntroFragment extends AFragment implements Injectable {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting_intro, container, false);
        // The lambda reads injector when the button is clicked, not when the view is built.
        view.findViewById(R.id.btn_start).setOnClickListener(v -> injector.showVoting());
        return view;
    }
}
