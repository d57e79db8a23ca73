/*
 * Abstract binding declarations that map the ViewModel factory interface to VotingViewModelFactory
 * and register VotingViewModel under its own class key.
 */
package com.cyrolia.voting.di.module;

import com.cyrolia.voting.di.ViewModelKey;
import com.cyrolia.voting.viewmodel.VotingViewModel;

import app.viewmodel.di.VotingViewModelFactory;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

public abstract class ViewModelModule {

    /**
     * VotingViewModelFactory serves every ViewModelProvider.Factory request.
     */
    public abstract ViewModelProvider.Factory bindViewModelFactory(VotingViewModelFactory factory);

    @ViewModelKey(VotingViewModel.class)
    public abstract ViewModel bindVotingViewModel(VotingViewModel votingViewModel);


}
