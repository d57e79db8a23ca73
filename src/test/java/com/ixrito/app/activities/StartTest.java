/*
 * Checks the first screen the launcher opens. With the backend up, the feed's newest item and the
 * server's category tabs appear; with it down, the feed shows the no-connection snackbar once its
 * retries are spent. The backend runs for the whole class, and the failure test stops it and
 * restarts it in finally so that later tests find it running.
 */
package com.ixrito.app.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixrito.app.AppHost;
import com.ixrito.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    @Test
    public void launcherShowsTheNewestFeedAndTheServersCategories() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        RecyclerView feed = activity.findViewById(R.id.recycler_view);
        // The feed fills asynchronously from the backend, so the test waits before reading the
        // first row.
        assertTrue("the feed loads", AppHost.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 10000));
        TextView firstTitle = feed.getChildAt(0).findViewById(R.id.text);
        assertEquals("Cat on a keyboard", firstTitle.getText().toString());

        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        // The tab titles come from the server's categories, so these counts and names follow the
        // backend's data.
        assertEquals(5, tabs.getTabCount());
        assertEquals("Funny", tabs.getTabAt(1).getText().toString());
        assertEquals("Food", tabs.getTabAt(4).getText().toString());
    }

    @Test
    public void withTheServerDownTheFeedSaysSoOnceItsRetriesAreUsedUp() throws Exception {
        AppHost.stopBackend();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            boolean told = false;
            // Up to 20 rounds of 3 simulated seconds, 60 seconds in all, let the feed's retry
            // delays run out on the paused main looper; after each round the test polls for the
            // snackbar text for 300 ms.
            for (int i = 0; i < 20 && !told; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                told = AppHost.waitFor(() -> {
                    TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
                    return text != null && text.getText().toString().equals(activity.getString(R.string.no_internet_connection));
                }, 300);
            }
            assertTrue("the feed tells of the lost connection", told);
        } finally {
            // Restarting here keeps the class's backend running even when the assertion fails.
            AppHost.startBackend();
        }
    }
}
