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

import g.b.h.a.i_2;
import g.b.h.a.l_2;

public class VotingNavigator {
    public final i_2 fragmentManager;
    public final int containerId = R.id.container;
    public final String uid;

    /**
     * The fragment manager and user id are read once here. Later changes on the activity are not
     * seen.
     */
    public VotingNavigator(VotingActivity instance) {
        fragmentManager = instance.getSupportFragmentManager();
        uid = instance.getUserId();
    }


    /**
     * Each show method puts a newly built fragment into R.id.container, then calls m() and i() on
     * the same transaction.
     */
    public void showIntro() {
        Fragment fragment = new VotingIntroFragment();
        l_2 transaction = fragmentManager.a();
        transaction.o(containerId, fragment);
        transaction.m();
        transaction.i();
    }

    public void showVoting() {
        Fragment fragment = new VotingFragment();
        Bundle bundle = new Bundle();
        // The receiving fragment must read the user id under the key "uid".
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        l_2 transaction = fragmentManager.a();
        transaction.o(containerId, fragment);
        transaction.m();
        transaction.i();
    }

    public void showStatus(VotingStatus result) {
        Fragment fragment = new VotingStatusFragment();
        Bundle bundle = new Bundle();
        // The status is passed as a Parcelable under the key "RESULT", which the receiving
        // fragment must use.
        bundle.putParcelable("RESULT", result);
        fragment.setArguments(bundle);
        l_2 transaction = fragmentManager.a();
        transaction.o(containerId, fragment);
        transaction.m();
        transaction.i();
    }


    public void showError() {
        VotingErrorFragment fragment = new VotingErrorFragment();
        l_2 transaction = fragmentManager.a();
        transaction.o(containerId, fragment);
        transaction.m();
        transaction.i();
    }


}
