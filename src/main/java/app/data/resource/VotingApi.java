/*
 * Retrofit endpoints: one fetches voting items by user, language, OS and amount, and one posts a
 * vote. Each call's result is observed as LiveData wrapping an ApiResponse.
 */
package app.data.resource;

import android.arch.lifecycle.LiveData;

import com.cyrolia.voting.model.Voting;
import com.cyrolia.voting.model.VotingResult;
import com.cyrolia.voting.model.VotingStatus;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VotingApi {
    @GET("/phpScripts/voteItems.php")
    LiveData<ApiResponse<Voting>> getVotingItems(@Query("uid") String uid, @Query("hl") String hl, @Query("os") String os, @Query("voteAmount") int voteAmount);

    @POST("/phpScripts/vote.php")
    LiveData<ApiResponse<VotingStatus>> postVote(@Body VotingResult voteResult);
}
