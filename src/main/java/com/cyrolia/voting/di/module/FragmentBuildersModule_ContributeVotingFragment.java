/*
 * Binds the builder of a VotingFragment subcomponent as that fragment's AndroidInjector.Factory.
 */
package com.cyrolia.voting.di.module;

import android.support.v4.app.Fragment;

import com.cyrolia.voting.fragments.VotingFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentBuildersModule_ContributeVotingFragment {

  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(VotingFragmentSubcomponent.Builder builder);

  /**
   * Subcomponent that injects a VotingFragment, created through its nested abstract Builder.
   */
  public interface VotingFragmentSubcomponent extends AndroidInjector<VotingFragment> {
    abstract class Builder extends AndroidInjector.Builder<VotingFragment> {}
  }
}
