package com.ixrito.app.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrito.app.AppHost;
import com.ixrito.app.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.detail.ImageDetailFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    /** Taps the feed card at the position and starts the detail screen with the intent the feed sent. */
    static DetailActivity openFromFeed(int position) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        assertTrue("the feed loads", AppHost.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > position, 10000));
        feed.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.card_view).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    }

    static ImageDetailFragment page(DetailActivity activity, int position) {
        return (ImageDetailFragment) activity.pagerAdapter.getFragmentAt(position).getPresenter();
    }

    @Test
    public void feedCardOpensTheItemSwipesAndRefreshes() throws Exception {
        DetailActivity activity = openFromFeed(0);
        ImageDetailFragment first = page(activity, 0);
        assertTrue("comments load", AppHost.waitFor(() -> first.detailAdapter != null && first.detailAdapter.getCount() == 2, 10000));
        assertEquals("Cat on a keyboard", first.titleView.getText().toString());
        assertEquals("\u2014Anna", first.uploaderNameView.getText().toString());
        assertEquals("120 views", first.viewCountView.getText().toString());
        assertEquals("14 shares", first.shareCountView.getText().toString());
        assertEquals(2, first.tagsLayout.getChildCount());
        assertEquals("keyboard", ((TextView) first.tagsLayout.getChildAt(1)).getText().toString());

        activity.mPager.setCurrentItem(1);
        ImageDetailFragment second = page(activity, 1);
        assertTrue(AppHost.waitFor(() -> second.visibleToUser && second.titleView != null, 10000));
        assertEquals("Monday mood", second.titleView.getText().toString());
        assertFalse(first.visibleToUser);
        activity.mPager.setCurrentItem(2);
        ImageDetailFragment video = page(activity, 2);
        assertTrue("the video page sets up", AppHost.waitFor(() -> video.playerView != null
                && video.detailAdapter != null && video.detailAdapter.getCount() == 1, 10000));
        activity.mPager.setCurrentItem(0);
        ImageDetailFragment back = page(activity, 0);
        assertTrue(AppHost.waitFor(() -> back.visibleToUser && back.detailAdapter != null && back.detailAdapter.getCount() == 2, 10000));
        assertEquals("Cat on a keyboard", back.titleView.getText().toString());

        // another user comments; pulling to refresh reloads the item from comments.php
        post("{\"userid\":\"1002\",\"newcomment\":{\"pid\":\"101\",\"text\":\"Fresh one\"}}");
        back.swipeRefresh.setRefreshing(true);
        back.onRefresh();
        assertTrue(AppHost.waitFor(() -> back.detailAdapter.getCount() == 3, 10000));
        assertFalse(back.swipeRefresh.isRefreshing());
        assertEquals("Fresh one", back.imageItem.getComments().get(2).getText());
    }

    /** Sends a request to doComment.php as another client would. */
    static String post(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.PORT + "/phpScripts/doComment.php").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
