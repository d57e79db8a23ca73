/*
 * Dagger factory that wraps a provider of the class-to-provider map and builds a
 * VotingViewModelFactory from it on demand.
 */
package app.viewmodel.di;

import android.arch.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VotingViewModelFactory_Factory implements Factory<VotingViewModelFactory> {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    public VotingViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public VotingViewModelFactory get() {
        // Asks the map provider on every call, so each get() yields a fresh VotingViewModelFactory
        // around whatever map that provider returns.
        return new VotingViewModelFactory(creatorsProvider.get());
    }

    /**
     * Static entry point that does the same as calling the constructor.
     */
    public static VotingViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new VotingViewModelFactory_Factory(creatorsProvider);
    }
}
