/*
 * Hosts the voting flow: onCreate prepares the helper, image loading and toolbar, and on first
 * creation only shows either the intro or the voting screen, based on a persisted flag. Back and
 * toolbar-home presses both go through onBackPressed. While a vote is in progress, it first aborts
 * the vote and waits for the abort result, then calls itself again to leave through
 * navigateUpOrFinish. onDestroy releases the helper that onCreate initialized.
 */
package com.cyrolia.voting.activites;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cyrolia.voting.R;
import app.data.resource.Status;
import com.cyrolia.voting.di.binding.Observable;
import com.cyrolia.voting.di.binding.SettingsBinder;
import app.voting.ui.VotingNavigator;
import com.cyrolia.voting.util.VotingHelper;
import com.cyrolia.voting.viewmodel.VotingViewModel;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatDelegate;

import com.facebook.drawee.backends.pipeline.Fresco;

public class VotingActivity extends AppCompatActivity implements HasSupportFragmentInjector {

    /**
     * Like navigator and viewModelFactory, this must be set before onCreate runs, because the
     * lifecycle methods use these fields directly.
     */
    public DispatchingAndroidInjector<Fragment> fragmentInjector;

    public VotingNavigator navigator;

    public ViewModelProvider.Factory viewModelFactory;

    /**
     * Becomes true once an abort result arrives, so the repeated onBackPressed call skips the
     * abort branch and leaves.
     */
    public boolean abortFinished;

    /**
     * Returned by getLifecycle, so lifecycle-bound observers, such as the abort-result observer,
     * follow this registry.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Goes to the parent activity; if that throws, the stack trace is printed and the activity
     * simply finishes instead.
     */
    public final void navigateUpOrFinish() {
        try {
            NavUtils.navigateUpFromSameTask(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Returns null when there is no intent or the "USER_ID" extra is absent.
     */
    public String getVotingUserId() {
        String userId = null;
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("USER_ID");
        }
        return userId;
    }

    /**
     * Must run after setContentView, since it looks up the toolbar in the inflated layout; the up
     * arrow is enabled only if an action bar exists.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onBackPressed() {

        // The provider returns the activity-scoped instance, so this is the same view model the
        // fragments share.
        VotingViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(VotingViewModel.class);

        // a running vote is aborted first; leaving happens once the abort result arrives
        if (viewModel.isVoteInProgress() && !abortFinished) {
            // The dialog cannot be cancelled, so the user cannot dismiss it while the abort is
            // pending.
            ProgressDialog pd = ProgressDialog.show(this, getString(R.string.voting_abort_dialog), getString(R.string.voting_abort_dialog_desc));
            pd.setCancelable(false);
            pd.show();

            VotingHelper.update(viewModel.getCurrentVote(), false);

            viewModel.getAbortResult().observe(this, updateResult -> {

                abortFinished = true;

                // Success and error are handled the same way: clear the vote, reset, close the
                // dialog and call onBackPressed again, which now reaches navigateUpOrFinish
                // because abortFinished is true. Any other status leaves the dialog open.
                if (updateResult.status == Status.SUCCESS) {
                    viewModel.setCurrentVote(null);
                    viewModel.reset();
                    pd.cancel();
                    onBackPressed();
                } else if (updateResult.status == Status.ERROR) {
                    viewModel.setCurrentVote(null);
                    viewModel.reset();
                    pd.cancel();
                    onBackPressed();
                }
            });
        } else {
            navigateUpOrFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VotingHelper.init(getApplicationContext());

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_voting);

        Fresco.initialize(this);

        setupToolbar();

        // savedInstanceState is null only on first creation, so recreations keep their restored
        // fragments and log no second event.
        if (savedInstanceState == null) {

            // The constructor reads SettingsBinder.SETTINGS, so SettingsBinder.init must already
            // have run.
            Observable<Boolean> settingsBinding = new SettingsBinder("introShown", false, Boolean.class);

            // On a fresh install the stored value is false, so the intro is shown and the flag is
            // set to true; later first creations go straight to voting.
            if (settingsBinding.get()) {
                navigator.showVoting();
            } else {
                navigator.showIntro();
                settingsBinding.set(true);
            }

            //Log only the first activity creation without recreations
            FirebaseAnalytics.getInstance(this).logEvent("vote_started", Bundle.EMPTY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VotingHelper.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // All three home ids route through onBackPressed, so toolbar navigation also triggers the
        // abort handling.
        switch (item.getItemId()) {
            case R.id.homeAsUp:
            case R.id.showHome:
            case android.R.id.home:
                onBackPressed();
                return (true);
        }

        return (super.onOptionsItemSelected(item));
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }
}
