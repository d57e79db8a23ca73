/*
 * Shows the rank and next step for the VotingStatus passed under the "RESULT" argument. bindViews
 * fills the layout and wires two buttons. A continue button is visible only when more votes are
 * available, and an abort button finishes the activity. The message uses formatRemainingTime when
 * a waiting time is set. bindViews runs from onCreateView and again from onActivityCreated after
 * the status is read, and returns at once while votingStatus is null.
 */
package com.cyrolia.voting.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrolia.voting.R;
import com.cyrolia.voting.di.interfaces.Injectable;
import com.cyrolia.voting.model.VotingStatus;

import android.support.v4.content.ContextCompat;

/**
 * Display information about the last vote.
 */
public class VotingStatusFragment extends AFragment implements Injectable {
    public VotingStatus votingStatus;

    /**
     * Returns the total whole minutes until the waiting time in the time-remaining string, or null
     * without a waiting time. Minutes are rounded up when at least one whole second is left. For
     * example, 3,750,000 ms splits into 0 days, 1 hour, 2 minutes and 30 seconds; the seconds lift
     * 2 minutes to 3, and the hour adds 60, giving 63.
     */
    public final String formatRemainingTime() {
        String remainingTime = null;
        if (votingStatus.getWaitingTime() != null) {
            long diff = votingStatus.getWaitingTime().getTime() - System.currentTimeMillis();
            long diffDays = diff / (24 * 60 * 60 * 1000);
            long diffHours = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            long diffMinutes = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);
            long diffSeconds = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / (1000);
            if (diffSeconds > 0) diffMinutes++;
            diffMinutes += diffHours * 60 + diffDays * 24 * 60;

            Resources res = getResources();
            remainingTime = res.getString(R.string.voting_status_time_remaining, diffMinutes);
        }

        return remainingTime;
    }

    public final void bindViews(View v) {
        if (votingStatus == null)
            return;

        v.findViewById(R.id.background).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.status_background));

        ((TextView)v.findViewById(R.id.rank)).setText(String.valueOf(votingStatus.getRank()) + ".");

        Button nextButton = v.findViewById(R.id.btn_continue);

        nextButton.setVisibility(votingStatus.getMoreVotes() == VotingStatus.MORE_VOTES_AVAILABLE ? View.VISIBLE : View.GONE);
        nextButton.setOnClickListener(view -> injector.continueVoting());

        Button abortButton = v.findViewById(R.id.btn_abort);

        abortButton.setOnClickListener((view -> getActivity().finish()));

        String rankDescriptionText = null;

        String noVotes = null;

        TextView descriptionView = v.findViewById(R.id.rank_description2);

        TextView descriptionViewTime = v.findViewById(R.id.rank_description);

        String remainingTime = formatRemainingTime();

        if (remainingTime != null)
            noVotes = getResources().getString(R.string.voting_status_no_votes, remainingTime);
        else
            noVotes = getResources().getString(R.string.voting_status_no_votes_no_time);

        // When more votes are available, this replaces the waiting-time text chosen above.
        if (votingStatus.getMoreVotes() == VotingStatus.MORE_VOTES_AVAILABLE)
            noVotes = getString(R.string.voting_status_go_on);

        rankDescriptionText = getString(R.string.voting_status_rank_description);

        // The two text views swap roles: with a waiting time, the timing text goes to
        // rank_description and the rank description goes to rank_description2.
        if (votingStatus.getWaitingTime() == null) {
            descriptionViewTime.setText(rankDescriptionText);
            descriptionView.setText(noVotes);
        } else {
            descriptionView.setText(rankDescriptionText);
            descriptionViewTime.setText(noVotes);
        }
    }

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);

        votingStatus = getArguments().getParcelable("RESULT");

        bindViews(getView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        bindViews(view);
        return view;
    }

}
