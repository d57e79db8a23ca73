/*
 * Declares one abstract contribute method for each of four fragment types: error, voting, status
 * and intro. Each method has no body and only names the fragment class it returns.
 */
package com.cyrolia.voting.di.module;

import com.cyrolia.voting.fragments.VotingErrorFragment;
import com.cyrolia.voting.fragments.VotingFragment;
import com.cyrolia.voting.fragments.VotingIntroFragment;
import com.cyrolia.voting.fragments.VotingStatusFragment;

public abstract class FragmentBuildersModule {
    public abstract VotingErrorFragment contributeVotingErrorFragment();

    public abstract VotingFragment contributeVotingFragment();

    public abstract VotingStatusFragment contributeVotingStatusFragment();

    public abstract VotingIntroFragment contributeVotingIntroFragment();
}
