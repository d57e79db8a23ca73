/*
 * Dagger factory for VoteRepository. Each get() takes an AppExecutors and a VotingApi from the two
 * providers and builds a new repository from them, so whether instances are shared depends on how
 * those providers scope their values.
 */
package app.voting.data;

import app.threading.AppExecutors;
import app.data.resource.VotingApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoteRepositoryFactory implements Factory<VoteRepository> {
    public final Provider<AppExecutors> appExecutorsProvider;

    public final Provider<VotingApi> apiProvider;

    public VoteRepositoryFactory(Provider<AppExecutors> appExecutorsProvider, Provider<VotingApi> apiProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public VoteRepository get() {
        return new VoteRepository(appExecutorsProvider.get(), apiProvider.get());
    }

    /**
     * Only stores the providers; nothing is fetched from them until get() is called.
     */
    public static VoteRepositoryFactory create(Provider<AppExecutors> appExecutorsProvider, Provider<VotingApi> apiProvider) {
        return new VoteRepositoryFactory(appExecutorsProvider, apiProvider);
    }

}
