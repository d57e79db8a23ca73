package app.data.resource;

import android.arch.lifecycle.LiveData;

import com.cyrolia.voting.model.Voting;
import com.cyrolia.voting.model.VotingResult;
import com.cyrolia.voting.model.VotingStatus;

import t.x.a;
import t.x.l_2;
import t.x.q_2;

public interface VotingApi {
    /**
     * Each call returns LiveData of ApiResponse, the type NetworkBoundResource.createCall() must
     * return.
     */
    @t.x.e("/phpScripts/voteItems.php")
    LiveData<ApiResponse<Voting>> getVotingItems(@q_2("uid") String uid, @q_2("hl") String hl, @q_2("os") String os, @q_2("voteAmount") int voteAmount);

    @l_2("/phpScripts/vote.php")
    LiveData<ApiResponse<VotingStatus>> postVote(@a VotingResult voteResult);
}
