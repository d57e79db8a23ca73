/*
 * Declares an abstract contribute method for VotingActivity.
 */
package com.cyrolia.voting.di.module;

import com.cyrolia.voting.activites.VotingActivity;

public abstract class VotingActivityModule {

    public abstract VotingActivity contributeVotingActivity();
}
