/*
 * Robolectric tests of the item detail screen, each reaching it as a user would: the main feed is
 * launched, a card is tapped, and the intent that the feed started is used to build the detail
 * activity. Pager pages are read through the presenters held by the pager adapter. Most checks
 * poll with AppHost.waitFor, because loading runs asynchronously against a local backend shared by
 * the whole class. The tests cover the item header and comments, posting, replying, liking and
 * reporting comments, the favourite heart and its profile list, sharing, tag and uploader links,
 * and opening items from indexed URLs. Every test starts signed out with no server user.
 */
package com.ixrito.app.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrito.app.AppHost;
import com.ixrito.app.R;
import com.ixrito.app.fragments.LOLViewPagerCardItemFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.comment.CommentAdapter;
import app.detail.ImageDetailFragment;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.SessionHelper;

import com.firebase.ui.auth.LocalSignInActivity;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.auth.FirebaseAuth;
import com.ixrito.app.net.model.ImageItem;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    /**
     * Started once and shared by every test of the class.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    @Before
    public void signedOut() {
        // Signing out and clearing the server user make each test start as a guest, which the
        // sign-in prompt in the comment test depends on.
        FirebaseAuth.getInstance().signOut();
        AppRemoteConfig.serverUserId.set(null);
        SessionHelper.updateInProgress = false; // a request of an earlier test's app never answers
    }

    /** Taps the feed card at the position and starts the detail screen with the intent the feed sent. */
    static DetailActivity openFromFeed(int position) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // Waits until the feed holds more items than the position, because
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out
        // holder.
        assertTrue("the feed loads", AppHost.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > position, 10000));
        feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Robolectric records the intent started by the tap without launching anything, so the
        // detail activity is built from that intent.
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    }

    static ImageDetailFragment page(DetailActivity activity, int position) {
        // The cast assumes that the presenter of every page is an image detail page.
        return (ImageDetailFragment) activity.pagerAdapter.getFragmentAt(position).getPresenter();
    }

    @Test
    public void feedCardOpensTheItemSwipesAndRefreshes() throws Exception {
        DetailActivity activity = openFromFeed(0);
        ImageDetailFragment first = page(activity, 0);
        // Feed item 0 has two comments. The uploader line below is the name after an em dash.
        assertTrue("comments load", AppHost.waitFor(() -> first.detailAdapter != null && first.detailAdapter.getCount() == 2, 10000));
        assertEquals("Cat on a keyboard", first.titleView.getText().toString());
        assertEquals("\u2014Anna", first.uploaderNameView.getText().toString());
        assertEquals("120 views", first.viewCountView.getText().toString());
        assertEquals("14 shares", first.shareCountView.getText().toString());
        // The item has two tags, and the second reads keyboard.
        assertEquals(2, first.tagsLayout.getChildCount());
        assertEquals("keyboard", ((TextView) first.tagsLayout.getChildAt(1)).getText().toString());

        // Moving to page 1 must make it visible and page 0 invisible, which the visibleToUser
        // flags record.
        activity.mPager.setCurrentItem(1);
        ImageDetailFragment second = page(activity, 1);
        assertTrue(AppHost.waitFor(() -> second.visibleToUser && second.titleView != null, 10000));
        assertEquals("Monday mood", second.titleView.getText().toString());
        assertFalse(first.visibleToUser);
        // Page 2 is a video: its player view exists, ExoPlayer is prepared and the page has one
        // comment.
        activity.mPager.setCurrentItem(2);
        ImageDetailFragment video = page(activity, 2);
        assertTrue("the video page sets up", AppHost.waitFor(() -> video.playerView != null
                && video.detailAdapter != null && video.detailAdapter.getCount() == 1, 10000));
        assertNotNull("ExoPlayer prepares the video", video.player);
        // Returning to page 0 must show the same title and two comments again.
        activity.mPager.setCurrentItem(0);
        ImageDetailFragment back = page(activity, 0);
        assertTrue(AppHost.waitFor(() -> back.visibleToUser && back.detailAdapter != null && back.detailAdapter.getCount() == 2, 10000));
        assertEquals("Cat on a keyboard", back.titleView.getText().toString());

        // another user comments; pulling to refresh reloads the item from comments.php
        post("{\"userid\":\"1002\",\"newcomment\":{\"pid\":\"101\",\"text\":\"Fresh one\"}}");
        // The refresh indicator is switched on by hand, as a pull gesture would do, so the test
        // can check that it goes off once the reload ends.
        back.swipeRefresh.setRefreshing(true);
        back.onRefresh();
        // The new comment appears as the third one, at index 2, after the two already loaded.
        assertTrue(AppHost.waitFor(() -> back.detailAdapter.getCount() == 3, 10000));
        assertFalse(back.swipeRefresh.isRefreshing());
        assertEquals("Fresh one", back.imageItem.getComments().get(2).getText());
    }

    @Test
    public void commentsPostLikeReportReplyAndOpenAProfile() {
        DetailActivity activity = openFromFeed(0);
        ImageDetailFragment page = page(activity, 0);
        // Waits for the input row. The count taken here is what lets the posted comment be
        // expected at count + 1.
        assertTrue(AppHost.waitFor(() -> page.commentInput != null && page.detailAdapter.getCount() >= 2, 10000));
        int count = page.detailAdapter.getCount();

        // signed out: posting asks for the sign-in first
        page.commentInput.setText("ab");
        // Two characters keep the button disabled. Surrounding them with spaces enables it, even
        // though the trimmed text is still two characters long.
        assertFalse("under 3 characters", page.postCommentButton.isEnabled());
        page.commentInput.setText("  ab  ");
        // As a guest, the click shows a sign-in snackbar whose action starts sign-in for a result.
        page.postCommentButton.performClick();
        clickSnackbarAction(activity, "Please sign in first");
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sign-in activity is built from the recorded intent, and its OK result is then fed
        // back to the detail activity, after which a server user must exist.
        Robolectric.buildActivity(LocalSignInActivity.class, signIn).setup();
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, null);
        assertTrue("the server user is made", AppHost.waitFor(() -> AppRemoteConfig.serverUserId.get() != null, 10000));

        page.postCommentButton.performClick();
        // Now signed in, the same text is refused on length, because trimmed it is only two
        // characters.
        assertEquals("trimmed, still too short", "The comment is too short", snackbarText(activity));
        int max = AppRemoteConfig.getMaxCommentCharacters();
        // A new char array holds NUL characters, and each one is replaced with x. For example,
        // with a limit of 500 the text has 501 characters, one over the limit.
        page.commentInput.setText(new String(new char[max + 1]).replace('\0', 'x'));
        page.postCommentButton.performClick();
        assertEquals("A comment may have at most " + max + " characters", snackbarText(activity));

        // reply to Ben, then post
        page.commentInput.setText("");
        // Row 0 is the first comment, by user 1002. Its reply button fills the input with a
        // mention and a trailing space.
        CommentAdapter.ViewHolder row = row(page, 0);
        row.getReplyButton().performClick();
        assertEquals("@Ben ", page.commentInput.getText().toString());
        page.commentInput.append("agreed");
        // The posted comment is added at the end and carries 1002 as its only reply id, taken from
        // the mention.
        page.postCommentButton.performClick();
        assertTrue(AppHost.waitFor(() -> page.detailAdapter.getCount() == count + 1, 10000));
        ImageItem.Comment mine = page.detailAdapter.getItem(count);
        assertEquals("@Ben agreed", mine.getText());
        assertEquals(Collections.singletonList("1002"), mine.getReplyIds());
        // After posting, the footer that held the input is removed.
        assertEquals("the input goes", 0, page.listView.getFooterViewsCount());

        // like the first comment; the stored like keeps the heart checked and disabled
        CommentAdapter.ViewHolder liked = row(page, 0);
        // Liking the first comment must raise its shown count to 3.
        liked.getLikeButton().performClick();
        assertTrue(AppHost.waitFor(() -> "3".equals(liked.getLikesCountView().getText().toString()), 10000));
        // A condition that is never true turns this into a plain 500 ms pause before the report
        // button is checked.
        AppHost.waitFor(() -> false, 500);
        // A liked comment hides its report button.
        assertEquals(View.GONE, liked.getReportButton().getVisibility());
        // The row is fetched again after the list rebinds it. The stored like must then show the
        // heart both checked and disabled.
        CommentAdapter.ViewHolder again = row(page, 0);
        assertTrue(AppHost.waitFor(() -> again.getLikeButton().isChecked() && !again.getLikeButton().isEnabled(), 5000));
        // Compares the resource that Robolectric records as the source of the current state
        // drawable.
        assertEquals("a checked heart looks checked", R.drawable.ic_heart_full_24dp_pink,
                shadowOf(again.getLikeButton().getDrawable().getCurrent()).getCreatedFromResId());

        // report the second comment after confirming
        CommentAdapter.ViewHolder reported = row(page, 1);
        // Reporting also needs a snackbar confirmation. Afterwards the report button is gone and
        // the like button is disabled and unchecked.
        reported.getReportButton().performClick();
        clickSnackbarAction(activity, "Report this comment?");
        assertTrue(AppHost.waitFor(() -> reported.getReportButton().getVisibility() == View.GONE, 10000));
        CommentAdapter.ViewHolder reportedAgain = row(page, 1);
        assertTrue(AppHost.waitFor(() -> !reportedAgain.getLikeButton().isEnabled() && !reportedAgain.getLikeButton().isChecked()
                && reportedAgain.getReportButton().getVisibility() == View.GONE, 5000));

        // the commenter's profile
        row(page, 0).getProfileButton().performClick();
        // The profile button starts the profile screen with the commenter's id, 1002.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1002", profile.getStringExtra("PROFILE_ID"));

        // within 30 seconds of the own comment the item offers no input again; another item does
        DetailActivity reopened = openFromFeed(0);
        // Reopened within 30 seconds of the own comment, the item shows count + 1 comments and no
        // input. Page 1, a different item, still builds one.
        ImageDetailFragment same = page(reopened, 0);
        assertTrue(AppHost.waitFor(() -> same.detailAdapter != null && same.detailAdapter.getCount() == count + 1, 10000));
        assertNull(same.commentInput);
        reopened.mPager.setCurrentItem(1);
        ImageDetailFragment other = page(reopened, 1);
        assertTrue(AppHost.waitFor(() -> other.commentInput != null, 10000));
    }

    @Test
    public void aBannedUsersCommentIsRefused() {
        // Feed item 1 starts with no comments, so the count must still be 0 after the refusal.
        DetailActivity activity = openFromFeed(1);
        ImageDetailFragment page = page(activity, 1);
        assertTrue(AppHost.waitFor(() -> page.commentInput != null, 10000));
        // Signs in locally as server user 1003. The test expects the post to fail with a snackbar
        // and add no comment.
        FirebaseAuth.getInstance().signInLocalUser("password");
        AppRemoteConfig.serverUserId.set("1003");
        page.commentInput.setText("Let me in");
        page.postCommentButton.performClick();
        assertTrue(AppHost.waitFor(() -> "The comment could not be sent".equals(snackbarText(activity)), 10000));
        assertEquals(0, page.detailAdapter.getCount());
    }

    @Test
    public void theHeartKeepsAFavouriteThatTheProfileListsAndALongPressDeletes() {
        DetailActivity activity = openFromFeed(0);
        ImageDetailFragment page = page(activity, 0);
        // The heart is clicked only after its stored state has been read, which
        // heartStateInitialized signals.
        assertTrue(AppHost.waitFor(() -> page.heartStateInitialized, 10000));
        assertFalse(page.heartFab.isChecked());
        page.heartFab.performClick();
        assertTrue("liked", AppHost.waitFor(() -> page.heartFab.isChecked(), 5000));
        // The checked state must also switch the drawable to the full heart.
        assertEquals("the checked heart looks checked", R.drawable.ic_heart_full_56dp, shadowOf(page.heartFab.getDrawable().getCurrent()).getCreatedFromResId());
        // a later visit: the item comes from the feed again, and its heart removes the stored row
        ImageDetailFragment again = page(openFromFeed(0), 0);
        // The new page must read the stored favourite, so its heart starts checked. One click
        // unsaves the item and a second click saves it again.
        assertTrue(AppHost.waitFor(() -> again.heartStateInitialized && again.heartFab.isChecked(), 10000));
        again.heartFab.performClick();
        assertTrue("unliked", AppHost.waitFor(() -> !again.heartFab.isChecked() && !again.isItemSaved(), 5000));
        again.heartFab.performClick();
        assertTrue(AppHost.waitFor(() -> again.heartFab.isChecked() && again.isItemSaved(), 5000));

        // A fresh main activity. Bottom item 2 holds the profile tabs, and a one-second pause lets
        // their fragments attach.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        main.mBottomNavigation.setCurrentItem(2);
        AppHost.waitFor(() -> false, 1000);
        // The favourites fragment is nested, so it is found by type anywhere in the fragment tree.
        LOLViewPagerCardItemFragment tab = find(main.getSupportFragmentManager(), LOLViewPagerCardItemFragment.class);
        assertNotNull("the profile's favourites tab", tab);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // Exactly one favourite, the item saved above, shown as a single child row.
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 10000));
        assertEquals("Cat on a keyboard", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        String thumb = tab.presenter.favourites.get(0).getThumbUrl();
        // The thumbnail URL must point at the local backend's host and port.
        assertTrue(thumb, thumb.startsWith("http://127.0.0.1:" + AppHost.PORT + "/"));

        // A long press on the card asks for confirmation through a snackbar, and confirming
        // empties the list.
        list.getChildAt(0).findViewById(R.id.card_view).performLongClick();
        clickSnackbarAction(main, main.getString(R.string.dialog_delete_message));
        assertTrue("deleted", AppHost.waitFor(() -> list.getAdapter().getItemCount() == 0, 10000));
    }

    @Test
    public void shareRecordsTheChosenAppWhileTagsAndUploaderOpenTheirScreens() throws Exception {
        DetailActivity activity = openFromFeed(0);
        ImageDetailFragment page = page(activity, 0);
        assertTrue(AppHost.waitFor(() -> page.shareCountView != null && page.tagsLayout != null, 10000));

        // Tapping the share count opens a chooser. The text of its inner intent is the title, then
        // the indexing URL followed by item id 101.
        page.shareCountView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cat on a keyboard " + activity.getIndexingUrl() + "101", share.getStringExtra(Intent.EXTRA_TEXT));
        // The chooser carries an IntentSender. Sending it with a chosen component simulates the
        // user picking an app, and that app's package must then be recorded among the last shares.
        IntentSender chosen = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        chosen.sendIntent(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("org.example.chat", "org.example.chat.Share")), null, null);
        assertTrue(AppHost.waitFor(() -> AppRemoteConfig.getLastShares().contains("org.example.chat"), 5000));

        // Tag 0 opens the search screen with the query cat.
        page.tagsLayout.getChildAt(0).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("cat", search.getStringExtra(SearchManager.QUERY));

        // the uploader: the avatar opens the profile, the name is mentioned in the comment input
        page.uploaderAvatar.performClick();
        // The avatar opens the uploader's profile with id 1001. Tapping the name instead puts a
        // mention into the comment input.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1001", profile.getStringExtra("PROFILE_ID"));
        page.uploaderNameView.performClick();
        assertEquals("@Anna ", page.commentInput.getText().toString());
    }

    @Test
    public void bothIndexedUrlFormsOpenTheItemWhoseViewIsIndexed() throws Exception {
        // Both URL forms, one ending the path with the id and one passing it as the pid parameter,
        // must open item 103.
        for (String url : new String[]{"http://app.invalid/103", "http://app.invalid/detail.html?pid=103"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
            // The main activity forwards the view intent to the detail screen. Peeking does not
            // consume the intent, so the next line can still take it.
            assertTrue(url, AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10000));
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
            DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
            ImageDetailFragment page = page(activity, 0);
            assertTrue(AppHost.waitFor(() -> page.titleView != null, 10000));
            assertEquals("Goal of the week", page.titleView.getText().toString());
        }
        // Reads the private started field of the user-actions instance by reflection. Its text
        // must contain the path form of the URL followed by a space.
        Field started = FirebaseUserActions.class.getDeclaredField("started");
        started.setAccessible(true);
        assertTrue(started.get(FirebaseUserActions.getInstance()).toString().contains("url=http://app.invalid/103 "));
    }

    /**
     * Depth-first search by type. A fragment's children are searched only when the fragment is
     * added, and null is returned when nothing matches.
     */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The list's row of the comment at the position, scrolled into view. */
    static CommentAdapter.ViewHolder row(ImageDetailFragment page, int position) {
        ListView list = page.listView;
        // Header views come before the comments in the list, so the comment position is shifted by
        // their count.
        int index = list.getHeaderViewsCount() + position;
        // setSelection scrolls the row into view, and the polls that follow let the layout settle.
        list.setSelection(index);
        assertTrue(AppHost.waitFor(() -> list.getFirstVisiblePosition() <= index && list.getLastVisiblePosition() >= index, 5000));
        AppHost.waitFor(() -> false, 300);
        // Child indexes count only visible rows, so the first visible position is subtracted. The
        // row's tag holds its view holder.
        return (CommentAdapter.ViewHolder) list.getChildAt(index - list.getFirstVisiblePosition()).getTag();
    }

    static TextView snackbar(Activity activity) {
        // Searched from the decor view, so it finds a snackbar anywhere in the window. Returns
        // null when none is showing.
        return activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
    }

    static String snackbarText(Activity activity) {
        // Pauses 300 ms so a pending snackbar can appear. Returns null when none is shown.
        AppHost.waitFor(() -> false, 300);
        return snackbar(activity) == null ? null : snackbar(activity).getText().toString();
    }

    /** Taps the action of the snackbar that shows the text. */
    static void clickSnackbarAction(Activity activity, String text) {
        // The action button is a sibling of the text view, so it is looked up through the text's
        // parent.
        assertTrue(text, AppHost.waitFor(() -> snackbar(activity) != null && text.equals(snackbar(activity).getText().toString()), 5000));
        ((View) snackbar(activity).getParent()).findViewById(android.support.design.R.id.snackbar_action).performClick();
        // A short pause lets the work triggered by the action start.
        AppHost.waitFor(() -> false, 300);
    }

    /** Sends a request to doComment.php as another client would. */
    static String post(String json) throws Exception {
        // Sends the raw JSON to the local backend. setDoOutput makes HttpURLConnection send it as
        // a POST.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.PORT + "/phpScripts/doComment.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only the start of the input, so next returns the whole
            // response body.
            return in.useDelimiter("\\A").next();
        }
    }
}
