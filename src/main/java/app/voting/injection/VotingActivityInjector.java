/*
 * Static setters that write the view-model factory, the VotingNavigator and the fragment injector
 * straight into a VotingActivity's fields. They make no checks, so a null that is passed in is
 * stored as it is.
 */
package app.voting.injection;

import android.support.v4.app.Fragment;

import app.voting.ui.VotingNavigator;

import com.cyrolia.voting.activites.VotingActivity;

import dagger.android.DispatchingAndroidInjector;

import android.arch.lifecycle.ViewModelProvider;

public final class VotingActivityInjector {


    public static void injectViewModelFactory(VotingActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigator(VotingActivity instance, VotingNavigator votingNavigator) {
        instance.navigator = votingNavigator;
    }

    public static void injectFragmentInjector(VotingActivity instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector) {
        instance.fragmentInjector = dispatchingAndroidInjector;
    }

}
