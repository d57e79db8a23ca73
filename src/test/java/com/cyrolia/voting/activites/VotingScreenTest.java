/*
 * Drives the voting flow end to end under Robolectric. Each test opens the screen from the main
 * menu as a seed user, votes through the stack page by page, and checks the intro, status, retry
 * and error screens against the local backend. The helpers poll with AppHost.waitFor, so nothing
 * is asserted before the app has reacted to network answers. The stack counts down: it starts at
 * its last position, each handled page lowers it by one, and position 0 is the end page.
 */
package com.cyrolia.voting.activites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cyrolia.voting.R;
import com.cyrolia.voting.fragments.VotePagerFragment;
import com.cyrolia.voting.fragments.VotingErrorFragment;
import com.cyrolia.voting.fragments.VotingFragment;
import com.cyrolia.voting.fragments.VotingIntroFragment;
import com.cyrolia.voting.fragments.VotingStatusFragment;
import com.cyrolia.voting.model.Vote;
import com.cyrolia.voting.widget.StackView;
import com.ixrito.app.AppHost;
import com.ixrito.app.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.remoteconfig.AppRemoteConfig;
import app.voting.data.VotePagerAdapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voting screen as the main menu opens it, against the backend replacement (seed users 1002 and 1003).
 * Pictures load as on a device: windows are marked visible (Fresco's drawees load only while shown), graphics are
 * native (Fresco decodes into reused bitmaps) and Fresco's native code is off (its libraries are not on this host).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VotingScreenTest {

    @Before
    public void startBackend() throws Exception {
        // Windows must be marked visible before any activity is built, so this is set ahead of
        // every test body.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        AppHost.startBackend();
    }

    @After
    public void stopBackend() {
        AppHost.stopBackend();
        // Some tests set a daily vote limit; clearing it gives the next test the backend default.
        System.clearProperty("backend.votesPerDay");
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void firstVisitShowsTheIntroLaterVisitsGoStraightToVoting() {
        VotingActivity first = openFromMenu("1002");
        assertTrue(screen(first) instanceof VotingIntroFragment);
        first.finish();
        assertTrue(screen(openFromMenu("1002")) instanceof VotingFragment);
    }

    @Test
    public void everyItemIsVotedThenTheVotesGoToTheServerAndTheStatusShowsTheRank() {
        VotingActivity activity = openFromMenu("1002");
        screen(activity).getView().findViewById(R.id.btn_start).performClick();
        StackView stack = stack(activity);
        VotingFragment voting = (VotingFragment) screen(activity);
        // Seven items plus the end page make 8 pages, and the stack starts at the top position, 7.
        assertEquals("7 items and the end page", 8, stack.getAdapter().getCount());
        assertEquals(7, stack.getCurrentItem());
        assertEquals(8, voting.indicator.pageCount);

        // Position trace: thumb up 7 to 6, thumb down 6 to 5, report 5 to 4, thumbs up 4 to 3 and
        // 3 to 2, continue 2 to 1, thumb up 1 to 0, the end page.
        vote(activity, R.id.btnThumbUp);
        assertEquals(6, voting.indicator.currentPage);
        vote(activity, R.id.btnThumbDown);
        // A report asks for confirmation, and it does not pass through vote's own wait, so the
        // move to 4 is polled here.
        top(activity, 5).getView().findViewById(R.id.btnReport).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.waitFor(() -> stack.getCurrentItem() == 4, 5000));
        vote(activity, R.id.btnThumbUp);
        vote(activity, R.id.btnThumbUp);
        vote(activity, R.id.btnContinue);
        vote(activity, R.id.btnThumbUp);

        View status = statusScreen(activity);
        assertEquals("1.", text(status, R.id.rank));
        assertEquals("No more votes right now.", text(status, R.id.rank_description2));
        assertEquals(View.GONE, status.findViewById(R.id.btn_continue).getVisibility());

        activity.finish();
        VotingActivity again = openFromMenu("1002");
        // Once the day's votes are used, opening again ends on the error fragment; the wait allows
        // for the server round trip.
        assertTrue("no more votes", AppHost.waitFor(() -> screen(again) instanceof VotingErrorFragment, 10000));
    }

    @Test
    public void continueGoesOnWhereTheServerHasMoreUntilTheWaitingTime() {
        // Limits the day to 3 votes, so the first batch holds 3 items plus the end page.
        System.setProperty("backend.votesPerDay", "3");
        VotingActivity activity = openFromMenu("1002");
        screen(activity).getView().findViewById(R.id.btn_start).performClick();
        assertEquals("as many items as votes are left today", 4, stack(activity).getAdapter().getCount());
        vote(activity, R.id.btnThumbUp);
        vote(activity, R.id.btnContinue);
        vote(activity, R.id.btnThumbUp);

        View status = statusScreen(activity);
        assertEquals("More votes are waiting for you.", text(status, R.id.rank_description2));
        status.findViewById(R.id.btn_continue).performClick();
        // The second batch holds one item, so the two thumbs used two of the three votes and the
        // continue press was not counted.
        assertEquals("the one vote left today", 2, stack(activity).getAdapter().getCount());
        vote(activity, R.id.btnThumbUp);

        View waiting = statusScreen(activity);
        // The actual text is passed as the failure message; the pattern accepts any wait from 1430
        // to 1449 minutes rather than one exact figure.
        assertTrue(text(waiting, R.id.rank_description), text(waiting, R.id.rank_description)
                .matches("No more votes right now\\. Next round in 14[34]\\d min\\."));
        assertEquals(View.GONE, waiting.findViewById(R.id.btn_continue).getVisibility());
    }

    @Test
    public void anAnswerWithAnotherStatusThanOkOffersToRetry() {
        System.setProperty("backend.votesPerDay", "2");
        // User 1003 with 2 votes a day gets 2 items plus the end page; after both thumbs the test
        // expects the failure dialog, with the voting fragment kept.
        VotingActivity activity = openFromMenu("1003");
        screen(activity).getView().findViewById(R.id.btn_start).performClick();
        assertEquals(3, stack(activity).getAdapter().getCount());
        vote(activity, R.id.btnThumbUp);
        vote(activity, R.id.btnThumbUp);
        uploadFailed(null);
        assertTrue(screen(activity) instanceof VotingFragment);
    }

    @Test
    public void aFailedUploadIsSentAgainOnRetryAndAbortEndsVoting() {
        System.setProperty("backend.votesPerDay", "2");
        VotingActivity activity = openFromMenu("1002");
        screen(activity).getView().findViewById(R.id.btn_start).performClick();
        vote(activity, R.id.btnContinue);
        // The last item's thumb is awaited before the backend stops, so only the vote upload meets
        // the stopped server.
        View lastThumb = top(activity, 1).getView().findViewById(R.id.btnThumbUp);
        assertTrue(AppHost.waitFor(lastThumb::isShown, 10000));
        AppHost.stopBackend();
        vote(activity, R.id.btnThumbUp);
        Dialog failed = uploadFailed(null);
        // Retry sends again and fails again, which uploadFailed(failed) confirms by requiring a
        // new dialog instance; abort then ends on the error fragment.
        click(DialogInterface.BUTTON_POSITIVE);
        uploadFailed(failed);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen(activity) instanceof VotingErrorFragment);
    }

    @Test
    public void backDuringAVoteSendsTheVotesSoFarAndLeaves() {
        VotingActivity activity = openFromMenu("1002");
        screen(activity).getView().findViewById(R.id.btn_start).performClick();
        stack(activity);
        vote(activity, R.id.btnThumbUp);
        vote(activity, R.id.btnThumbDown);
        // Back after two votes shows a progress dialog while those votes are sent; the wait passes
        // once it closes.
        activity.onBackPressed();
        Dialog ending = ShadowDialog.getLatestDialog();
        assertTrue(ending instanceof ProgressDialog);
        assertTrue("closed once the votes are sent", AppHost.waitFor(() -> !ending.isShowing(), 10000));

        VotingActivity again = openFromMenu("1002");
        // Of the 7 items, 2 were voted, so 5 remain and the stack has 6 pages with the end page.
        assertEquals("the 5 items not yet voted", 6, stack(again).getAdapter().getCount());
    }

    /** The main menu's voting action as the signed-in user uid picks it; the screen it starts. */
    static VotingActivity openFromMenu(String uid) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Set once the main screen is up, so the voting action runs as this user.
        AppRemoteConfig.serverUserId.set(uid);
        shadowOf(main).clickMenuItem(com.ixrito.app.R.id.action_voting);
        // Robolectric only records the started intent, so the test checks its target and builds
        // the voting screen from it.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VotingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VotingActivity.class, started).setup().get();
    }

    static Fragment screen(VotingActivity activity) {
        // Idling first commits pending fragment transactions, so the lookup sees the current
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The voting screen's stack once its items are in. */
    static StackView stack(VotingActivity activity) {
        // Waits until the voting fragment is shown and its pager has an adapter, which means the
        // items have arrived.
        assertTrue(AppHost.waitFor(() -> screen(activity) instanceof VotingFragment
                && ((VotingFragment) screen(activity)).viewPager.getAdapter() != null, 10000));
        return ((VotingFragment) screen(activity)).viewPager;
    }

    /** The page at the given stack position. */
    static VotePagerFragment top(VotingActivity activity, int position) {
        // Stack position p holds votes index p-1, so position 7 is the seventh vote; its page is
        // then found among the fragment manager's fragments by that vote.
        Vote vote = ((VotePagerAdapter) stack(activity).getAdapter()).votes.get(position - 1);
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof VotePagerFragment && vote.equals(((VotePagerFragment) f).vote)) return (VotePagerFragment) f;
        throw new AssertionError("no page for " + vote.getId());
    }

    /** Clicks a control of the top page once it is offered (thumbs once the picture is in) and waits for the next page. */
    static void vote(VotingActivity activity, int control) {
        StackView stack = stack(activity);
        // The position is read before the click, so the wait can check that it dropped by exactly
        // one, for example from 7 to 6.
        int position = stack.getCurrentItem();
        View button = top(activity, position).getView().findViewById(control);
        assertTrue(AppHost.waitFor(() -> button.isShown() && button.isEnabled(), 10000));
        button.performClick();
        assertTrue(AppHost.waitFor(() -> stack.getCurrentItem() == position - 1, 5000));
    }

    /**
     * The newest dialog must be a support AlertDialog; idling afterwards lets the click's effects
     * run before the test goes on.
     */
    static void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The upload-failed dialog, a new one after the given one. */
    static Dialog uploadFailed(Dialog previous) {
        // A dialog counts only if it differs from previous, is showing and carries the failure
        // message, so passing the last failure dialog waits for a fresh one.
        assertTrue(AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != previous && d != null && d.isShowing() && "Your votes could not be sent."
                    .equals(text(d.findViewById(android.R.id.content), android.R.id.message));
        }, 10000));
        return ShadowDialog.getLatestDialog();
    }

    static View statusScreen(VotingActivity activity) {
        assertTrue(AppHost.waitFor(() -> screen(activity) instanceof VotingStatusFragment, 10000));
        return screen(activity).getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
