/*
 * Shows a stack of vote pages for the "uid" in the fragment arguments and uploads the votes once
 * none remain. onActivityCreated gets a VotingViewModel scoped to the activity, asks it to load,
 * and observes three streams. The loaded voting chooses between showing pages, showing a status
 * screen and ending. A step-back signal moves the pager back one page. A remaining count of zero
 * starts the upload. startVoting uses the pager's fake drag as an in-progress flag, and a failed
 * upload opens a dialog that retries or gives up.
 */
package com.cyrolia.voting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cyrolia.voting.R;
import com.cyrolia.voting.di.interfaces.Injectable;
import com.cyrolia.voting.model.Voting;
import com.cyrolia.voting.model.VotingStatus;
import com.cyrolia.voting.viewmodel.VotingViewModel;
import com.cyrolia.voting.widget.InkPageIndicatorView;
import com.cyrolia.voting.widget.StackView;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.app.AlertDialog;

import app.voting.data.VotePagerAdapter;
import app.data.resource.Resource;
import app.data.resource.Status;
import app.util.AnalyticsHelper;
import app.util.StackPageTransformer.StackAlignment;
import app.util.StackPageTransformer.StackOrientation;

public class VotingFragment extends AFragment implements Injectable {

    public VotingViewModel viewModel;

    public StackView viewPager;

    public ProgressBar loadingView;

    public InkPageIndicatorView indicator;

    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle);

        // Scoped to the activity, so the model outlives this fragment's view and is shared with
        // anything else fetching VotingViewModel from the same activity.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(VotingViewModel.class);

        loadVotingState();


        // Pages are shown only for a successful STATUS_OK result that offers more votes and has at
        // least one item. With no more votes, a waiting time leads to the status screen, and its
        // absence ends voting. Every other case also hides the spinner and ends voting, including
        // an error status or an empty list.
        viewModel.getVoting().observe(this, r -> {
            if (r != null && r.status == Status.SUCCESS && r.data != null) {
                if (r.data.getStatus() == VotingStatus.STATUS_OK && r.data.getMoreVotes() == VotingStatus.MORE_VOTES_AVAILABLE && r.data.getItems() != null && r.data.getItems().size() > 0)
                    showVoting(r.data); // we got new items!
                else if (r.data.getMoreVotes() == VotingStatus.MORE_VOTES_NOT_AVAILABLE)
                    if (r.data.getWaitingTime() != null)
                        showStatus(r.data); // show entry represented in waitingtime / no votes available
                    else
                       onNoMoreVotes(); // we gave all votes but no rank entry
                else
                    resetLoading();
            } else if (r != null && r.status == Status.LOADING)
                showLoading();
            else
                resetLoading();
        });

        // Any positive value steps back one page with animation; null or zero is ignored.
        viewModel.getStepBack().observe(this, v -> {
            if (v != null && v > 0)
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        });

        // Requires an adapter, so a zero count that arrives before showVoting has set the pages
        // does not start an upload.
        viewModel.getRemainingVotes().observe(this, v -> {
            if (v != null && viewPager.getAdapter() != null && v == 0) {
                startVoting();
            }
        });

    }

    public void startVoting() {

        // Returns early if the view model refuses the upload, there are fewer than two pages, or a
        // fake drag from an earlier call is still running. With two or more pages it first scrolls
        // to the last one.
        if (!viewModel.canUpload() || viewPager.getAdapter().getCount() < 2 || viewPager.isFakeDragging()) {
            if (viewPager.getAdapter().getCount() > 1)
                viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, true);
            return;
        }

        // Marks the upload as running; further calls stop at the guard above until the drag ends.
        viewPager.beginFakeDrag();

        AnalyticsHelper.logVoteDone(viewPager.getAdapter().getCount() - 1, true);

        viewModel.uploadVotes().observe(this, r -> {
            // Only a successful STATUS_OK result counts, and votes are cleared before its status
            // is shown. LOADING is ignored, and anything else, null included, opens the failure
            // dialog.
            if (r != null && r.status == Status.SUCCESS && r.data != null && r.data.getStatus() == VotingStatus.STATUS_OK) {
                viewModel.clearVotes();
                showStatus(r.data);
            } else if (r == null || r.status != Status.LOADING)
                showUploadFailedDialog(r);
        });
    }

    public final void loadVotingState() {
        viewModel.loadVoting(getArguments().getString("uid"));
    }

    public final void showStatus(VotingStatus r) {
        injector.showStatus(r);
    }

    public final void resetLoading() {
        setLoadingVisible(false);
        injector.onVotingEnded();
    }

    /**
     * Not cancelable, so the user must choose retry or abort. Abort shows the server's status, or
     * ends voting when the upload gave none.
     */
    public final void showUploadFailedDialog(Resource<VotingStatus> r) {
        final AlertDialog.Builder alert;
        alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(R.string.voting_upload_failed_title);
        alert.setCancelable(false);
        alert.setMessage(R.string.voting_upload_failed_desc);

        alert.setPositiveButton(R.string.voting_upload_failed_ok, (dialog, whichButton) -> {
            dialog.dismiss();
            // Without ending the drag, startVoting would stop at its own in-progress guard.
            if (viewPager.isFakeDragging()) viewPager.endFakeDrag();
            startVoting();
        });

        alert.setNegativeButton(R.string.voting_upload_failed_abort, (dialog, whichButton) -> {
            dialog.dismiss();
            if (r != null && r.data != null)
                showStatus(r.data);
            else
                injector.onVotingEnded();
        });

        alert.show();
    }

    public final void onNoMoreVotes() {
        resetLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voting, container, false);
        loadingView = view.findViewById(R.id.loading);

        indicator = view.findViewById(R.id.indicator);

        viewPager = view.findViewById(R.id.viewpager);

        viewPager.initStack(2, StackOrientation.VERTICAL, 0.9f, 0.7f, 0.4f, StackAlignment.CENTER);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the indicator and drops the adapter's votes before removing the adapter, ends
        // any open drag, then clears the field.
        if (viewPager != null) {
            if (viewPager.getAdapter() != null) {
                indicator.setViewPager(null);
                ((VotePagerAdapter) viewPager.getAdapter()).setVotes(null);
            }

            if (viewPager.isFakeDragging())
                viewPager.endFakeDrag();

            viewPager.setAdapter(null);
            viewPager = null;
        }
    }

    public final void setLoadingVisible(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void showLoading() {
        setLoadingVisible(true);
    }

    public final void showVoting(Voting v) {
        setLoadingVisible(false);
        VotePagerAdapter pagerAdapter = new VotePagerAdapter(v.getItems(), getFragmentManager(), viewModel);
        viewPager.setAdapter(pagerAdapter);
        // A single page has nothing to page between, so the indicator stays unattached.
        if (pagerAdapter.getCount() > 1)
            indicator.setViewPager(viewPager);

    }

}
