/*
 * Robolectric tests of the main screen's tab bar and bottom navigation. Each test runs on a
 * freshly started local backend and a newly launched main activity whose first feed title must
 * load before the test body runs. Page checks go through helpers that find the page the pager
 * shows from its left offset and read that page's first card title. Feed requests are counted from
 * the backend's recorded request paths, so a test can assert how often a given query was sent.
 */
package com.ixrito.app.activities;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrito.app.AppHost;
import com.ixrito.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;

import backend.BackendServer;

import static org.junit.Assert.*;

/** The main screen's bottom tabs and their pages, each a feed from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // Unlike the other detail and chat tests, these start and stop the backend around every
        // test.
        AppHost.startBackend();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("Cat on a keyboard", firstTitle());
    }

    @After
    public void stopBackend() {
        AppHost.stopBackend();
    }

    @Test
    public void tabsAndPagesLoadTheirFeeds() {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(1).select();
        // On the first bottom item, tab 1 is titled Funny.
        assertEquals("Funny", tabs.getTabAt(1).getText().toString());
        assertEquals("Monday mood", firstTitle());

        activity.mBottomNavigation.setCurrentItem(1);
        // Bottom item 1 has three tabs. The count is polled until the new set replaces the old
        // one.
        assertTrue(AppHost.waitFor(() -> tabs.getTabCount() == 3, 5000));
        assertEquals(activity.getString(R.string.drawer_top_shared_1), tabs.getTabAt(0).getText().toString());
        assertEquals("Cat on a keyboard", firstTitle());
        tabs.getTabAt(2).select();
        assertEquals("When the wifi drops", firstTitle());

        activity.mBottomNavigation.setCurrentItem(2);
        // Bottom item 2 shows two tabs: the user's uploads and their favourites.
        assertTrue(AppHost.waitFor(() -> tabs.getTabCount() == 2, 5000));
        assertEquals(activity.getString(R.string.drawer_uploads), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.drawer_my_loled), tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void theEndOfAPageAsksForTheNextAndReselectingReloads() {
        // The next-page query differs from the first-page query only in lastItemId, which is 12
        // here instead of 0.
        String next = "lastItemId=12&amount=20&hl=en&type=100&img=webp&sort=-1";
        assertEquals(0, asked(next));
        RecyclerView feed = shownPage().findViewById(R.id.recycler_view);
        // Scrolling to the last adapter position must cause exactly one next-page request.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        assertTrue("the next page is asked for", AppHost.waitFor(() -> asked(next) == 1 && answered(), 5000));

        String first = "lastItemId=0&amount=20&hl=en&type=100&img=webp&sort=-1";
        assertEquals(1, asked(first));
        activity.mBottomNavigation.setCurrentItem(0);
        // Reselecting the current bottom item sends the first-page query a second time.
        assertTrue("reselecting reloads", AppHost.waitFor(() -> asked(first) == 2, 5000));
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyState() throws Exception {
        for (String tag : new String[]{"pizza", "breakfast", "sushi"}) {
            // Disables three tags on the backend so that the feed of tab 4 comes back empty. Each
            // stream is opened and closed only to send the request.
            new URL("http://127.0.0.1:" + AppHost.PORT + "/phpScripts/disableTag.php?hl=en&tag=" + tag).openStream().close();
        }
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(4).select();
        // Waits for that tab's request with sort 4 and for its answer before checking the empty
        // state.
        assertTrue(AppHost.waitFor(() -> asked("type=100&img=webp&sort=4") == 1 && answered(), 5000));
        assertTrue(shownPage().findViewById(R.id.no_data_text).isShown());
        assertEquals(0, ((RecyclerView) shownPage().findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void afterATabChangeThePagesFollowTheAppBarBackDown() {
        RecyclerView feed = shownPage().findViewById(R.id.recycler_view);
        // Simulates a 40 px upward touch drag through nested scrolling, so the app bar is partly
        // scrolled off.
        feed.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
        feed.dispatchNestedPreScroll(0, 40, new int[2], null, ViewCompat.TYPE_TOUCH);
        feed.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        AppBarLayout appBar = activity.findViewById(R.id.appbarlayout);
        View container = activity.findViewById(R.id.container);
        assertTrue("the feed scrolled the app bar up", appBar.getTop() < -1);

        activity.mBottomNavigation.setCurrentItem(1);
        // Dispatching pre-draw runs the layout listeners without a real frame.
        appBar.getViewTreeObserver().dispatchOnPreDraw();
        // After the tab change the container must sit directly below the app bar.
        assertEquals(appBar.getBottom(), container.getTop());
    }

    private static int asked(String part) {
        // Counts the recorded requests to items.php whose text contains the given part.
        return (int) BackendServer.requests.stream().filter(r -> r.startsWith("/phpScripts/items.php") && r.contains(part)).count();
    }

    /** The shown page's request has its answer: the page no longer shows it is loading. */
    private boolean answered() {
        return !((SwipeRefreshLayout) shownPage().findViewById(R.id.swipeRefreshLayout)).isRefreshing();
    }

    /** The page the tab pager shows now. */
    private View shownPage() {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pager pages lie side by side, one pager width apart, so the shown page starts at the
            // current index times the width. When no page matches, the pager itself is returned.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        return pager;
    }

    /** The first title of the feed on the page shown, once it has loaded. */
    private String firstTitle() {
        // Waits up to 10 seconds for a card. If none arrives, the lines below fail on the missing
        // view.
        AppHost.waitFor(() -> {
            RecyclerView feed = shownPage().findViewById(R.id.recycler_view);
            return feed != null && feed.getChildCount() > 0;
        }, 10000);
        RecyclerView feed = shownPage().findViewById(R.id.recycler_view);
        return ((TextView) feed.getChildAt(0).findViewById(R.id.text)).getText().toString();
    }
}
