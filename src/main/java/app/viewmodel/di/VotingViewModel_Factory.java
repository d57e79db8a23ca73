/*
 * Supplies VotingViewModel instances for injection and pulls the repository from its provider only
 * when get() runs.
 */
package app.viewmodel.di;

import com.cyrolia.voting.viewmodel.VotingViewModel;

import app.voting.data.VoteRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new VotingViewModel on every get(); the repository comes from its provider.
 */
public final class VotingViewModel_Factory implements Factory<VotingViewModel> {
    public final Provider<VoteRepository> repositoryProvider;

    public VotingViewModel_Factory(Provider<VoteRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public VotingViewModel get() {
        // The repository provider is asked once per view model; whether two view models share a
        // repository depends on that provider's scope.
        return new VotingViewModel(repositoryProvider.get());
    }

    public static VotingViewModel_Factory create(Provider<VoteRepository> repositoryProvider) {
        return new VotingViewModel_Factory(repositoryProvider);
    }
}
