/*
 * Binds the builder of a VotingStatusFragment subcomponent as that fragment's
 * AndroidInjector.Factory.
 */
package com.cyrolia.voting.di.module;

import android.support.v4.app.Fragment;

import com.cyrolia.voting.fragments.VotingStatusFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentBuildersModule_ContributeVotingStatusFragment {

  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(VotingStatusFragmentSubcomponent.Builder builder);

  /**
   * Subcomponent that injects a VotingStatusFragment, created through its nested abstract Builder.
   */
  public interface VotingStatusFragmentSubcomponent extends AndroidInjector<VotingStatusFragment> {
    abstract class Builder extends AndroidInjector.Builder<VotingStatusFragment> {}
  }
}
