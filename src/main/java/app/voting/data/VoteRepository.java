/*
 * Exposes the voting API calls as LiveData of Resource values. Each method wraps one request in an
 * anonymous NetworkBoundResource built on the shared executors and returns that resource's result
 * stream. getVoting asks for a voting's items, passing the device language, the string "android"
 * and a maximum amount from AnalyticsHelper. submitResult posts a finished VotingResult and yields
 * the VotingStatus that comes back.
 */
package app.voting.data;

import android.arch.lifecycle.LiveData;

import app.threading.AppExecutors;
import app.data.resource.ApiResponse;
import app.data.resource.NetworkBoundResource;
import app.data.resource.Resource;
import app.data.resource.VotingApi;
import app.util.AnalyticsHelper;

import com.cyrolia.voting.model.Voting;
import com.cyrolia.voting.model.VotingResult;
import com.cyrolia.voting.model.VotingStatus;

import java.util.Locale;

public class VoteRepository {
    public final VotingApi api;
    public final AppExecutors appExecutors;

    public VoteRepository(AppExecutors appExecutors, VotingApi api) {
        this.api = api;
        this.appExecutors = appExecutors;
    }

    public LiveData<Resource<Voting>> getVoting(String votingId) {
        return new NetworkBoundResource<Voting, Voting>(appExecutors) {

            @Override
            public LiveData<ApiResponse<Voting>> createCall() {
                // The language comes from the default Locale and is lowercased each time
                // createCall runs, so a later locale change shows up only in later requests.
                return api.getVotingItems(votingId,
                        Locale.getDefault().getLanguage().toLowerCase(),
                        "android",
                        AnalyticsHelper.getMaxVotingAmount());
            }
        }.getResult();
    }

    public LiveData<Resource<VotingStatus>> submitResult(VotingResult votingResult) {
        return new NetworkBoundResource<VotingStatus, VotingStatus>(appExecutors) {
            @Override
            public LiveData<ApiResponse<VotingStatus>> createCall() {
                return api.postVote(votingResult);
            }
        }.getResult();
    }

}
