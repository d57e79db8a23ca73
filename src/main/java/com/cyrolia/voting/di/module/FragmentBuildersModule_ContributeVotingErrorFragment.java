/*
 * Binds the builder of a VotingErrorFragment subcomponent as that fragment's
 * AndroidInjector.Factory.
 */
package com.cyrolia.voting.di.module;

import android.support.v4.app.Fragment;

import com.cyrolia.voting.fragments.VotingErrorFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentBuildersModule_ContributeVotingErrorFragment {

  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(VotingErrorFragmentSubcomponent.Builder builder);

  /**
   * Subcomponent that injects a VotingErrorFragment, created through its nested abstract Builder.
   */
  public interface VotingErrorFragmentSubcomponent extends AndroidInjector<VotingErrorFragment> {
    abstract class Builder extends AndroidInjector.Builder<VotingErrorFragment> {}
  }
}
