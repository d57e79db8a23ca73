/*
 * Shows the image list in a swipeable pager that opens on the item the launching intent names, and
 * offers sharing, commenting and sign-in for the page in view. onCreate postpones the shared
 * element transition until enterTransitionState turns true. It then builds the adapter over the
 * list and selects the start page. From then on page changes arrive through the
 * OnPageChangeListener methods, which retitle the toolbar, hide the swipe hint and pass the scroll
 * offset to the visible pages. getCurrentItem, read from the pager position, is the one source of
 * the current item for sharing, the advertisement check and the title.
 */
package com.ixrito.app.activities;

import android.app.PendingIntent;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.SmoothViewPager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.messenger.ShareToMessengerParams;
import com.ixrito.app.R;
import com.ixrito.app.fragments.AScreenSlidePageFragment;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.receiver.ShareReceiver;

import java.util.List;

import app.comment.ScreenSlidePagerAdapter;
import app.detail.ImageDetailFragment;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.AuthHelper;

/**
 * Pages through Application.getImageItems, one ScreenSlidePageFragment per item.
 */
public class DetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public SmoothViewPager mPager;
    public TextView mSwipeHintText;
    public View mSwipeHint;
    public Toolbar mToolbar;

    /**
     * Same list the adapter pages through, so a pager index is also an index into this list; it
     * may be null when the application holds no items.
     */
    public List<ImageItem> imageItems;
    public ScreenSlidePagerAdapter pagerAdapter;
    /**
     * Pages set it through getEnterTransitionState; only a true value starts the postponed
     * transition, and null or false are ignored.
     */
    public final MutableLiveData<Boolean> enterTransitionState = new MutableLiveData<>();
    /**
     * Logged as the SHARE event parameter; while null the event records "detail".
     */
    public String actionSource;
    /**
     * From the PICKING extra; while true, sharing returns the picture as the activity result
     * instead of opening a chooser.
     */
    public boolean picking;
    /**
     * Created on the first startLogin and kept, so that onActivityResult can hand sign-in results
     * back to it.
     */
    public AuthHelper authHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared element transition waits until the first page reports its image is ready.
        supportPostponeEnterTransition();
        // Observing with the activity as lifecycle owner drops the observer when the activity is
        // destroyed.
        enterTransitionState.observe(this, ready -> {
            if (ready != null && ready) {
                supportStartPostponedEnterTransition();
            }
        });

        Intent intent = getIntent();
        picking = intent.getBooleanExtra("PICKING", false);
        imageItems = application.getImageItems();
        int position = findInitialPosition(intent);

        // The last argument is true unless the intent carries AUTOMATIC set to true.
        pagerAdapter = new ScreenSlidePagerAdapter(this, getSupportFragmentManager(), imageItems, position,
                !intent.getBooleanExtra("AUTOMATIC", false));
        mPager.setAdapter(pagerAdapter);
        // false jumps straight to the page, with no scroll animation.
        mPager.setCurrentItem(position, false);
        mPager.addOnPageChangeListener(this);
        // The listener was added after setCurrentItem and so never heard the start page, so it is
        // run by hand here to set the toolbar title for that page.
        onPageSelected(position);
    }

    /**
     * POSITION from a list, else the index of ITEM_ID; a direct start (notification, deep link or
     * upload) shows the first item.
     */
    public final int findInitialPosition(Intent intent) {
        if (imageItems == null || imageItems.isEmpty()
                || intent.getBooleanExtra("INTENT_DIRECT_START", false) || intent.getStringExtra("INTENT_UPLOAD_ID") != null) {
            return 0;
        }
        // With five items, a POSITION of 3 returns 3, while 7 or the -1 default falls through to
        // the ITEM_ID search.
        int position = intent.getIntExtra("POSITION", -1);
        if (position >= 0 && position < imageItems.size()) {
            return position;
        }
        String itemId = intent.getStringExtra("ITEM_ID");
        // The loop condition also ends the search at once when ITEM_ID is absent; if no id
        // matches, the first item is shown.
        for (int i = 0; itemId != null && i < imageItems.size(); i++) {
            if (itemId.equals(imageItems.get(i).getId())) {
                return i;
            }
        }
        return 0;
    }

    public MutableLiveData<Boolean> getEnterTransitionState() {
        return enterTransitionState;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public ImageItem getCurrentItem() {
        if (imageItems == null || mPager == null) {
            return null;
        }
        int position = mPager.getCurrentItem();
        // A pager index outside the list, for example after the list shrank, yields null rather
        // than an exception.
        return position >= 0 && position < imageItems.size() ? imageItems.get(position) : null;
    }

    public void setActionSource(String actionSource) {
        this.actionSource = actionSource;
    }

    public void setPagingEnabled(boolean enabled) {
        if (mPager != null) {
            mPager.setSwipeEnabled(enabled);
        }
    }

    /** Items with a call to action are promotions, which cannot be commented on. */
    public boolean isAdvertisementPage() {
        ImageItem item = getCurrentItem();
        return item != null && item.getCallToAction() != null;
    }

    /**
     * Shares the item (null: the current one). When the screen was picked from Messenger the
     * picture goes back to Messenger: MainActivity finishes the share on the OK result.
     */
    public void startItemAction(ImageItem item) {
        if (item == null) {
            item = getCurrentItem();
        }
        if (item == null) {
            return;
        }
        // The link is the indexing url with the item id appended; it goes into both the share text
        // and the Messenger external uri.
        String link = getIndexingUrl() + item.getId();
        logEventParam("SHARE", actionSource != null ? actionSource : "detail", item.getId());
        // A picking screen whose item has no image url falls through to the ordinary chooser.
        if (picking && item.getImageUrl() != null) {
            application.setMessengerClient(ShareToMessengerParams.newBuilder(Uri.parse(item.getImageUrl()), "image/*")
                    .setExternalUri(Uri.parse(link)).build());
            setResult(RESULT_OK);
            finish();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // A title "Cat" gives the text "Cat " followed by the link; a null title gives the link
        // alone.
        share.putExtra(Intent.EXTRA_TEXT, (item.getTitle() != null ? item.getTitle() + " " : "") + link);
        // The share receiver hears which app the user chose.
        PendingIntent chosen = PendingIntent.getBroadcast(this, 0, new Intent(this, ShareReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // The three-argument createChooser reports the chosen component through the receiver's
        // intent sender.
        startActivity(Intent.createChooser(share, getString(R.string.app_name), chosen.getIntentSender()));
    }

    public void startLogin() {
        // Reused on later calls so that pending sign-in results still reach the same helper.
        if (authHelper == null) {
            authHelper = AuthHelper.create(this);
        }
        authHelper.startSignIn();
    }

    /** Opens the comment input of the current page. */
    public void showCommentInput() {
        // Only the fragment at the current index is asked. Pages that are missing, have no
        // presenter or whose presenter is not an ImageDetailFragment are skipped.
        AScreenSlidePageFragment page = pagerAdapter != null ? pagerAdapter.getFragmentAt(mPager.getCurrentItem()) : null;
        if (page != null && page.hasPresenter() && page.getPresenter() instanceof ImageDetailFragment) {
            ((ImageDetailFragment) page.getPresenter()).showCommentInput();
        }
    }

    /** After the first like the user is told once that the next picture is a swipe away. */
    public void onItemLiked(ImageItem item) {
        // The flag is kept in AppRemoteConfig, so the hint shows once in all, not once per screen.
        // On the last page there is no next picture, so nothing shows and the flag stays unset.
        if (!AppRemoteConfig.swipeHintShown.get() && imageItems != null && mPager.getCurrentItem() < imageItems.size() - 1) {
            AppRemoteConfig.swipeHintShown.set(true);
            // Posted to the UI thread because the view may only be touched there and the caller's
            // thread is not fixed.
            runOnUiThread(() -> mSwipeHint.setVisibility(View.VISIBLE));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The hearts of the two pages in view fade with the swipe (and a video pauses).
        for (int i = position; pagerAdapter != null && i <= position + 1; i++) {
            // position is the page on the left of the swipe; i covers it and the one after it, and
            // a missing fragment comes back null and is skipped.
            AScreenSlidePageFragment page = pagerAdapter.getFragmentAt(i);
            if (page != null && page.hasPresenter() && page.getPresenter() instanceof ImageDetailFragment) {
                ((ImageDetailFragment) page.getPresenter()).updateHeartAlpha(position, positionOffset);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The hint goes away as soon as any page after the first is selected.
        if (mSwipeHint != null && position > 0) {
            mSwipeHint.setVisibility(View.GONE);
        }
        ImageItem item = getCurrentItem();
        // The title is taken from the item now under the pager, which may set a null title.
        if (mToolbar != null && item != null) {
            mToolbar.setTitle(item.getTitle());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-null only after startLogin, so results of other requests skip the helper unless a
        // sign-in was started.
        if (authHelper != null) {
            authHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (mPager != null) {
            // Detaches this activity from the pager before teardown, pairing with the listener
            // added in onCreate.
            mPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }
}
