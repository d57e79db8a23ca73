/*
 * Walks the search and profile flows against the local backend: the main menu starts search, a
 * query lists matching items, and a tap opens the detail screen, whose uploader avatar leads to
 * that uploader's profile. Robolectric only records started activities, so each step takes the
 * recorded intent, checks its target class with nextStarted and builds the next activity from that
 * intent. Preference bindings are reset before and after every test, so each test starts as a
 * fresh install.
 */
package com.ixrito.app.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.ixrito.app.AppHost;
import com.ixrito.app.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchProfileJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @Before
    public void freshInstall() throws Exception {
        // Resetting before as well as after keeps out state left by test classes that do not reset
        // it.
        AppHost.resetPreferenceBindings();
    }

    @After
    public void leaveNoState() throws Exception {
        AppHost.resetPreferenceBindings();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    static MainActivity startMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static RecyclerView loadedList(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits up to 10 seconds for data and for rows that are laid out; getChildCount counts
        // only the attached rows, so title and the clicks on children need it above zero.
        assertTrue("the list loads", AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 10000));
        return list;
    }

    static String title(RecyclerView list, int index) {
        // Reads the row at index among the attached children, which matches the adapter position
        // only while the list is scrolled to the top.
        return ((TextView) list.getChildAt(index).findViewById(R.id.text)).getText().toString();
    }

    /** The next activity the app started, taken off both of the host's lists of started activities. */
    static Intent nextStarted(android.app.Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so the next call returns the
        // intent after it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // Comparing class names fails at once when the app started a different screen.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void searchFromTheMenuListsMatchesAndOpensTheDetail() {
        MainActivity main = startMain();
        loadedList(main);
        shadowOf(main).clickMenuItem(R.id.action_search);
        // Search is started for a result with request code 1007, then taken again through
        // nextStarted so that it is also consumed from the plain list.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1007, open.requestCode);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(main, SearchActivity.class)).setup().get();

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("keyboard", true);
        RecyclerView results = loadedList(search);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Cat on a keyboard", title(results, 0));

        // The click goes to the row's image view, which is what opens the detail.
        results.getChildAt(0).findViewById(R.id.image).performClick();
        nextStarted(search, DetailActivity.class);
    }

    @Test
    public void uploaderAvatarOnTheDetailOpensTheirProfileWithTheirUploads() {
        MainActivity main = startMain();
        loadedList(main).getChildAt(0).findViewById(R.id.image).performClick();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, nextStarted(main, DetailActivity.class)).setup().get();
        // The uploader avatar exists only once the detail has loaded, so the test waits for it
        // before clicking.
        assertTrue("the uploader shows", AppHost.waitFor(() -> detail.findViewById(R.id.upload_avatar) != null, 10000));
        detail.findViewById(R.id.upload_avatar).performClick();

        Intent open = nextStarted(detail, ProfileDetailsActivity.class);
        // The profile intent carries the uploader's id and name, and the name has to become the
        // profile screen's title.
        assertNotNull(open.getStringExtra("PROFILE_ID"));
        ProfileDetailsActivity profile = Robolectric.buildActivity(ProfileDetailsActivity.class, open).setup().get();
        assertEquals(open.getStringExtra("PROFILE_NAME"), profile.getTitle().toString());
        RecyclerView uploads = loadedList(profile);
        assertEquals("Anna's six uploads", 6, uploads.getAdapter().getItemCount());
    }
}
