/*
 * Switches the voting activity's single container among the intro, voting, status and error
 * screens. The constructor reads the activity's fragment manager and voting user id once. The user
 * id is later handed to each voting screen as the "uid" argument, and a status result travels to
 * its screen as the "RESULT" parcelable.
 */
package app.voting.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyrolia.voting.R;
import com.cyrolia.voting.activites.VotingActivity;
import com.cyrolia.voting.fragments.VotingErrorFragment;
import com.cyrolia.voting.fragments.VotingFragment;
import com.cyrolia.voting.fragments.VotingIntroFragment;
import com.cyrolia.voting.fragments.VotingStatusFragment;
import com.cyrolia.voting.model.VotingStatus;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class VotingNavigator {
    public final FragmentManager fragmentManager;
    public final int containerId = R.id.container;
    /**
     * This value is read only once, at construction, so a later change to the activity's user id
     * is not seen here.
     */
    public final String uid;

    public VotingNavigator(VotingActivity instance) {
        fragmentManager = instance.getSupportFragmentManager();
        uid = instance.getVotingUserId();
    }


    /**
     * Each show method puts a newly built fragment into R.id.container, then calls
     * disallowAddToBackStack() and commitAllowingStateLoss() on the same transaction.
     */
    public void showIntro() {
        Fragment fragment = new VotingIntroFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the fragments already added to the container before it adds the new one,
        // so only one screen shows at a time.
        transaction.replace(containerId, fragment);
        transaction.disallowAddToBackStack();
        // commitAllowingStateLoss schedules the change instead of applying it at once. It does not
        // throw after the activity has saved its state, but a switch made at that point may be
        // lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public void showVoting() {
        Fragment fragment = new VotingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.disallowAddToBackStack();
        transaction.commitAllowingStateLoss();
    }

    public void showStatus(VotingStatus result) {
        Fragment fragment = new VotingStatusFragment();
        Bundle bundle = new Bundle();
        // The result is stored as it was passed, including null.
        bundle.putParcelable("RESULT", result);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.disallowAddToBackStack();
        transaction.commitAllowingStateLoss();
    }


    public void showError() {
        VotingErrorFragment fragment = new VotingErrorFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.disallowAddToBackStack();
        transaction.commitAllowingStateLoss();
    }

    /**
     * Nothing (more) to vote on, or loading failed: the error screen takes over the container.
     */
    public void onVotingEnded() {
        showError();
    }

    /**
     * From the status screen when more votes are available: a fresh voting screen loads them.
     */
    public void continueVoting() {
        showVoting();
    }
}
