/*
 * Binds the builder of a VotingActivity subcomponent as the AndroidInjector.Factory that Activity
 * injection uses for VotingActivity.
 */
package com.cyrolia.voting.di.module;

import android.app.Activity;

import com.cyrolia.voting.activites.VotingActivity;

import dagger.android.AndroidInjector;

public abstract class VotingActivityModule_ContributeVotingActivity {

  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(VotingActivitySubcomponent.Builder builder);

  public interface VotingActivitySubcomponent extends AndroidInjector<VotingActivity> {
    abstract class Builder extends AndroidInjector.Builder<VotingActivity> {}
  }
}
