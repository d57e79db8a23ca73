/*
 * Drives one voting round through LiveData. Setting a user id loads the round through the
 * repository, sendVote records each choice in a single VotingResult and republishes progress, and
 * uploadVotes or getAbortResult submit that result. voting must be observed, because a switchMap
 * result loads only while active, and getItems and countOpenVotes read from it. Every setValue
 * here must run on the main thread.
 */
package com.cyrolia.voting.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.cyrolia.voting.model.Vote;
import com.cyrolia.voting.model.Voting;
import com.cyrolia.voting.model.VotingResult;
import com.cyrolia.voting.model.VotingStatus;

import java.util.List;
import java.util.Locale;

import app.data.resource.Resource;
import app.voting.data.VoteRepository;

/**
 * Shared by the voting activity and its fragments. Loads one round of votes, collects the user's
 * choices in a VotingResult and uploads it.
 */
public class VotingViewModel extends ViewModel {

    public static final int VOTE_UP = 1;
    public static final int VOTE_DOWN = 0;
    public static final int VOTE_SKIP = -1;
    public static final int VOTE_REPORT = -2;

    public final VoteRepository repository;

    /**
     * Source of voting; each new value switches voting over to a fresh repository request.
     */
    public final MutableLiveData<String> userId = new MutableLiveData<>();
    public final LiveData<Resource<Voting>> voting;
    public final MutableLiveData<VotingResult> votingResult = new MutableLiveData<>();
    /**
     * null until the first vote of a round is counted and again after reset or clearVotes; 0 means
     * every loaded item has a vote.
     */
    public final MutableLiveData<Integer> remainingVotes = new MutableLiveData<>();
    /**
     * Publishes 1 after each vote and 0 on reset.
     */
    public final MutableLiveData<Integer> stepBack = new MutableLiveData<>();
    public final MutableLiveData<Integer> pagerPosition = new MutableLiveData<>();

    /**
     * The result being collected since the first vote of a round; null while no vote is running.
     */
    public VotingResult currentVote;

    public VotingViewModel(VoteRepository repository) {
        this.repository = repository;
        // Each loadVoting call starts a new request, even for the same user id.
        voting = Transformations.switchMap(userId, repository::getVoting);
        // An empty result is set up front so that sendVote can read votingResult without a null
        // check.
        votingResult.setValue(new VotingResult());
    }

    public void loadVoting(String uid) {
        // Clears earlier choices before the new id triggers loading, so the old round's votes are
        // not counted against the new items.
        reset();
        userId.setValue(uid);
    }

    public LiveData<Resource<Voting>> getVoting() {
        return voting;
    }

    public LiveData<Integer> getStepBack() {
        return stepBack;
    }

    public LiveData<Integer> getRemainingVotes() {
        return remainingVotes;
    }

    public LiveData<Integer> getPagerPosition() {
        return pagerPosition;
    }

    public void setCurrentPosition(int position) {
        Integer current = pagerPosition.getValue();
        // LiveData notifies observers even for an equal value, so the comparison avoids repeat
        // notifications for the same page; the null test comes first so that unboxing cannot fail.
        if (current == null || current != position) {
            pagerPosition.setValue(position);
        }
    }

    public LiveData<VotingResult> getVotingResult() {
        return votingResult;
    }

    /**
     * Codes: 1 up, 0 down, -1 skip, -2 report. A second vote on the same item replaces the first.
     * Each vote publishes the result, one step back in the pager and the votes still open.
     */
    public void sendVote(String id, int code) {
        // Reads the current value; the same object is changed and set again, so observers receive
        // the identical instance each time.
        VotingResult result = votingResult.getValue();
        // Removing the id from all four lists first keeps each id in at most one list.
        result.getUp().remove(id);
        result.getDown().remove(id);
        result.getSkip().remove(id);
        result.getReport().remove(id);
        switch (code) {
            case VOTE_UP:
                result.getUp().add(id);
                break;
            case VOTE_DOWN:
                result.getDown().add(id);
                break;
            case VOTE_SKIP:
                result.getSkip().add(id);
                break;
            case VOTE_REPORT:
                result.getReport().add(id);
                break;
            default:
                return;
        }
        // currentVote and votingResult now hold the same object, so later votes also show through
        // currentVote.
        currentVote = result;
        votingResult.setValue(result);
        stepBack.setValue(1);
        // Example: with items a, b and c, where a is up and c is skipped, 1 vote is still open.
        remainingVotes.setValue(countOpenVotes(result));
    }

    public final int countOpenVotes(VotingResult result) {
        List<Vote> items = getItems();
        int open = 0;
        // Before the voting has loaded there are no items, and the count is 0.
        if (items != null) {
            for (Vote vote : items) {
                String id = vote.getId();
                if (!result.getUp().contains(id) && !result.getDown().contains(id)
                        && !result.getSkip().contains(id) && !result.getReport().contains(id)) {
                    open++;
                }
            }
        }
        return open;
    }

    public final List<Vote> getItems() {
        Resource<Voting> resource = voting.getValue();
        // null while loading has not yet produced data.
        return resource != null && resource.data != null ? resource.data.getItems() : null;
    }

    /**
     * True once every loaded item has a vote.
     */
    public boolean canUpload() {
        Integer remaining = remainingVotes.getValue();
        // Needs both a vote in this round and a counted zero; a null count, as after reset, means
        // the round is not ready.
        return currentVote != null && remaining != null && remaining == 0;
    }

    public LiveData<Resource<VotingStatus>> uploadVotes() {
        // prepareResult stamps the user id and language onto the current result object itself
        // before it is submitted.
        return repository.submitResult(prepareResult(votingResult.getValue()));
    }

    /**
     * After a successful upload: the round is over and a new result starts empty.
     */
    public void clearVotes() {
        currentVote = null;
        votingResult.setValue(new VotingResult());
        // null marks the count as unknown again until the next vote.
        remainingVotes.setValue(null);
    }

    public boolean isVoteInProgress() {
        return currentVote != null;
    }

    public VotingResult getCurrentVote() {
        return currentVote;
    }

    public void setCurrentVote(VotingResult vote) {
        // Replaces the round's result without touching votingResult, so afterwards the two can
        // refer to different objects.
        currentVote = vote;
    }

    /**
     * Sends the votes given so far when the user leaves in the middle of a round.
     */
    public LiveData<Resource<VotingStatus>> getAbortResult() {
        if (currentVote == null) {
            MutableLiveData<Resource<VotingStatus>> done = new MutableLiveData<>();
            // The value is already set, so an observer receives the success at once, with no
            // repository call.
            done.setValue(Resource.success(null));
            return done;
        }
        return repository.submitResult(prepareResult(currentVote));
    }

    public void reset() {
        // Unlike clearVotes, this leaves currentVote as it is and publishes a step of 0.
        votingResult.setValue(new VotingResult());
        remainingVotes.setValue(null);
        stepBack.setValue(0);
    }

    public final VotingResult prepareResult(VotingResult result) {
        // userId is null if loadVoting has not been called.
        result.setUid(userId.getValue());
        // Language code of the default locale, for example "de" for a German locale.
        result.setHl(Locale.getDefault().getLanguage().toLowerCase());
        return result;
    }
}
