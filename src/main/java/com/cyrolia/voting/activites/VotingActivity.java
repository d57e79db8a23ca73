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
import com.cyrolia.voting.data.Status;
import com.cyrolia.voting.di.binding.Observable;
import com.cyrolia.voting.di.binding.SettingsBinder;
import com.cyrolia.voting.navigation.VotingNavigator;
import com.cyrolia.voting.util.VotingHelper;
import com.cyrolia.voting.viewmodel.VotingViewModel;

import dagger.android.DispatchingAndroidInjector;

import g.a.b.g_2;
import g.a.b.r_2;
import g.b.h.a.s_2;

public class VotingActivity extends AppCompatActivity implements m.a.i.b {

    public DispatchingAndroidInjector<Fragment> fragmentInjector;

    public VotingNavigator navigator;

    public r_2.b viewModelFactory;

    public boolean abortFinished;

    public final g_2 lifecycleRegistry = new g_2(this);

    public final void injectDependencies() {
        try {
            s_2.e(this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Returns null when there is no intent or the "USER_ID" extra is absent.
     */
    public String getUserId() {
        String userId = null;
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("USER_ID");
        }
        return userId;
    }

    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.t(true);
            ab.s(true);
        }
    }

    @Override
    public DispatchingAndroidInjector<Fragment> o() {
        return fragmentInjector;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onBackPressed() {

        // Looked up on every back press so the abort logic sees the same view model instance the
        // fragments work with.
        VotingViewModel viewModel = g.a.b.s_2.f(this, viewModelFactory).a(VotingViewModel.class);

        // a running vote is aborted first; leaving happens once the abort result arrives
        if (viewModel.isVoteInProgress() && !abortFinished) {
            ProgressDialog pd = ProgressDialog.show(this, getString(R.string.voting_abort_dialog), getString(R.string.voting_abort_dialog_desc));
            pd.setCancelable(false);
            pd.show();

            // Marks the current vote as not running before the abort result is observed; leaving
            // waits for that result.
            VotingHelper.update(viewModel.getCurrentVote(), false);

            viewModel.getAbortResult().observe(this, updateResult -> {

                // Set before re-entering onBackPressed so the second call skips the abort branch
                // instead of starting another abort.
                abortFinished = true;

                // Success and error are handled the same way: the vote is cleared and the user
                // leaves either way; any other status keeps the dialog open.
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
            // Reached when no vote is running or the abort already finished; on an exception here
            // the activity finishes itself.
            injectDependencies();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the release call in onDestroy.
        VotingHelper.init(getApplicationContext());

        g.b.i.a.c.v(true);

        setContentView(R.layout.activity_voting);

        l.c.z.a.a.c.c(this);

        setupToolbar();

        // Only on first creation; on recreation the restored state already holds the shown screen,
        // so navigating again is skipped.
        if (savedInstanceState == null) {

            // Reads "introShown" from the default shared preferences, defaulting to false, so the
            // intro is shown only on the first launch.
            Observable<Boolean> settingsBinding = new SettingsBinder("introShown", false, Boolean.class);

            if (settingsBinding.get()) {
                navigator.showVoting();
            } else {
                navigator.showIntro();
                // Stored after showing the intro so every later launch goes straight to voting.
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

        // All three ids go through onBackPressed so the toolbar's up button also aborts a running
        // vote first.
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
    public g_2 getLifecycle() {
        return lifecycleRegistry;
    }
}
