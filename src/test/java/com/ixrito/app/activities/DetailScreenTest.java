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
    public void feedCardOpensTheItemAndSwipes() {
        DetailActivity activity = openFromFeed(0);
        AppHost.waitFor(() -> false, 3000);
        System.out.println("DBG frag=" + activity.pagerAdapter.getFragmentAt(0) + " count=" + activity.pagerAdapter.getCount());
        ImageDetailFragment first = page(activity, 0);
        System.out.println("DBG view=" + first.getView() + " list=" + first.listView + " adapter=" + first.detailAdapter + " title=" + first.titleView + " item=" + first.imageItem.getId()+ " pending=" + first.loadPending + " comments=" + first.imageItem.getComments());
        assertTrue(AppHost.waitFor(() -> first.detailAdapter != null && first.detailAdapter.getCount() == 2, 10000));
        assertEquals("Cat on a keyboard", first.titleView.getText().toString());
    }
}
