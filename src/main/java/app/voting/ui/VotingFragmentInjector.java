/*
 * Static setters that store a view-model factory and a VotingNavigator in an AFragment's fields.
 * The navigator goes into the field named injector.
 */
package app.voting.ui;

import com.cyrolia.voting.fragments.AFragment;

import android.arch.lifecycle.ViewModelProvider;

public final class VotingFragmentInjector {

    public static void injectViewModelFactory(AFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(AFragment instance, VotingNavigator votingNavigator) {
        instance.injector = votingNavigator;
    }
}
