package app.voting.ui;

import com.cyrolia.voting.fragments.AFragment;

import g.a.b.r_2;

public final class VotingFragmentInjector {

    public static void injectViewModelFactory(AFragment instance, r_2.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The navigator is stored in the field named injector.
     */
    public static void injectNavigator(AFragment instance, VotingNavigator votingNavigator) {
        instance.injector = votingNavigator;
    }
}
