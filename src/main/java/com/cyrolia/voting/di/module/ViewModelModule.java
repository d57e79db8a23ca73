package com.cyrolia.voting.di.module;

import com.cyrolia.voting.di.ViewModelKey;
import com.cyrolia.voting.viewmodel.VotingViewModel;

import app.viewmodel.di.ModelFactory;

import g.a.b.ViewModel;
import g.a.b.ViewModelProvider;

public abstract class ViewModelModule {

    /**
     * ModelFactory serves every ViewModelProvider.Factory request.
     */
    public abstract ViewModelProvider.Factory bindViewModelFactory(ModelFactory factory);

    /**
     * The key adds this binding to the map under VotingViewModel's class.
     */
    @ViewModelKey(VotingViewModel.class)
    public abstract ViewModel bindVotingViewModel(VotingViewModel votingViewModel);


}
