/*
 * Binds the builder of a VotingIntroFragment subcomponent as that fragment's
 * AndroidInjector.Factory.
 */
package com.cyrolia.voting.di.module;

import android.support.v4.app.Fragment;

import com.cyrolia.voting.fragments.VotingIntroFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentBuildersModule_ContributeVotingIntroFragment {

  public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(VotingIntroFragmentSubcomponent.Builder builder);

  /**
   * Subcomponent that injects a VotingIntroFragment, created through its nested abstract Builder.
   */
  public interface VotingIntroFragmentSubcomponent extends AndroidInjector<VotingIntroFragment> {
    abstract class Builder extends AndroidInjector.Builder<VotingIntroFragment> {}
  }
}
