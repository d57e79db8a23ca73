/*
 * Base fragment that holds two public fields: a ViewModel factory and a VotingNavigator.
 */
package com.cyrolia.voting.fragments;

import android.support.v4.app.Fragment;

import app.voting.ui.VotingNavigator;

import android.arch.lifecycle.ViewModelProvider;

public abstract class AFragment extends Fragment {

    public ViewModelProvider.Factory viewModelFactory;

    public VotingNavigator injector;
}
