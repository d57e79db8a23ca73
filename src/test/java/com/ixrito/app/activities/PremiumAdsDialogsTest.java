/*
 * Drives the main screen in Robolectric against a local backend that AppHost starts once per
 * class. It checks how premium status changes ads, the premium menu item and comment lists, and
 * when the rate, invite and consent dialogs appear. launch and commentListAdapter build activities
 * and then block on AppHost.waitFor until asynchronous work has landed, while buy and clickYes
 * push dialogs through the main looper. Recorded purchases, remote config flags and consent are
 * process-wide, so the @After method resets them after every test, and a test that needs a due
 * dialog sets its counter itself before opening it.
 */
package com.ixrito.app.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ixrito.app.AppHost;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.mopub.nativeads.MoPubAdAdapter;
import com.mopub.nativeads.MoPubRecyclerAdapter2;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.billing.iab.IabHelper;
import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;
import app.ui.support.GdprConsentHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Premium against the billing stand-in, the app's dialogs, ads that never fill, consent. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdsDialogsTest {

    /**
     * Product id handed to IabHelper.recordPurchaseForTest; a purchase recorded under this id
     * before the buy dialog or the launch is what the billing flow then finds.
     */
    static final String SKU = "com.ixrito.muttertag.premium";

    /**
     * One backend serves every test of the class, and every launch below reaches it over the
     * network.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        AppHost.stopBackend();
    }

    /**
     * Recorded purchases, remote config flags and consent outlive a single test, so without this
     * reset a purchase from one test would hide ads in the next.
     */
    @After
    public void reset() {
        IabHelper.clearRecordedPurchasesForTest();
        AppRemoteConfig.helpTextShown.set(false);
        GdprConsentHelper.clearConsent();
        AppRemoteConfig.gdprMopub.set(false);
    }

    /**
     * Launches as the launcher does, then waits up to 10 seconds until the updater reports ready
     * and premiumMenuItem exists, because the tests click that item or read its visibility and
     * rely on billing being ready; a missed wait fails with "billing helper ready".
     */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Application app = (Application) activity.getApplication();
        assertTrue("billing helper ready", AppHost.waitFor(() -> app.getAppUpdater() != null
                && app.getAppUpdater().isReady() && activity.premiumMenuItem != null, 10000));
        return activity;
    }

    /** Opens an item's detail screen from a deep link, as the app does, and returns its comment list's adapter. */
    static Object commentListAdapter(String pid) {
        // A VIEW intent whose path ends in the item id makes MainActivity start the detail screen
        // itself, and the wait gives it up to 8 seconds to do so.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://host/" + pid))).setup().get();
        assertTrue(AppHost.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 8000));
        // Robolectric only records the started intent and does not launch it, so DetailActivity is
        // built by hand from that intent.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = detail.findViewById(R.id.list);
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null, 5000));
        // The list has header views, so ListView wraps the adapter in a HeaderViewListAdapter;
        // unwrapping returns the adapter the screen set, which the tests compare with
        // MoPubAdAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Opens the buy dialog (menu action or profile tab), answers yes and returns the latest dialog. */
    static AlertDialog buy(Runnable open) {
        // Clearing the dialog record means the latest dialog afterwards can only be one opened by
        // this call.
        ShadowDialog.reset();
        open.run();
        // Idling the main looper runs the posted work, so the dialog is shown before it is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertNotNull("buy dialog", buy.findViewById(R.id.dialog_buy_premium_tag));
        clickYes(buy);
        // A condition that never holds makes waitFor run its full 300 ms, which leaves time for
        // the answer to the purchase to open any follow-up dialog.
        AppHost.waitFor(() -> false, 300);
        // The caller decides what this dialog has to be; with a recorded purchase the test expects
        // the sold dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void unpaidPurchaseLeavesTheAppFreeWithAdsAsked() {
        MainActivity activity = launch();
        RecyclerView feed = activity.findViewById(R.id.recycler_view);
        // The ads never fill, so the wait is for the interstitial to exist, loading to have
        // stopped with a show still pending, and the feed to have its adapter; with nothing
        // filled, showInterstitial has to return false.
        assertTrue("interstitial and bottom-sheet ad asked, no-fill handled", AppHost.waitFor(() -> activity.interstitial != null
                && activity.adManager.pendingShow && !activity.adManager.loading && feed.getAdapter() != null, 10000));
        assertTrue(feed.getAdapter() instanceof MoPubRecyclerAdapter2);
        assertFalse(activity.showInterstitial());

        com.ixrito.app.view.BottomNavigation tabs = activity.findViewById(R.id.bottom_navigation);
        AppRemoteConfig.lastBuyDialogShown.set(0L); // due as on a fresh install; other test classes' profile tab visits share this binding
        // Tab index 2 is the profile tab, which opens the buy dialog once its counter is due;
        // answering yes with no recorded purchase must leave the user free.
        buy(() -> tabs.setCurrentItem(2));
        assertFalse(AppSettings.getInstance().isPremiumUser());
        assertTrue(AppSettings.getInstance().shouldShowAds());
        assertTrue(activity.premiumMenuItem.isVisible());
        // Item 101 is an id the backend knows; while ads are on, its comment list has to be
        // wrapped for ads.
        assertTrue("comment ads wrap the list", commentListAdapter("101") instanceof MoPubAdAdapter);
    }

    @Test
    public void recordedPurchaseAnsweredAlreadyOwnedMakesTheAppPremium() throws Exception {
        MainActivity activity = launch();
        // Recording the purchase before answering yes makes billing see the item as already owned,
        // and the app must treat that as a completed purchase.
        IabHelper.recordPurchaseForTest(SKU);
        AlertDialog sold = buy(() -> shadowOf(activity).clickMenuItem(R.id.action_premium));
        // The sold dialog is recognised by its circular progress bar; openFd throws if the sound
        // asset is not packaged.
        assertNotNull("sold dialog", sold.findViewById(R.id.circular_progress_bar));
        assertNotNull("its sound", activity.getAssets().openFd("sounds/premium.mp3"));
        assertTrue(AppSettings.getInstance().isPremiumUser());
        assertFalse(AppSettings.getInstance().shouldShowAds());
        assertFalse(activity.premiumMenuItem.isVisible());
    }

    @Test
    public void purchaseRecordedBeforeStartIsFoundAndNoAdIsAsked() {
        // Here the purchase exists before the first launch, so the app has to find it during
        // start-up without any dialog.
        IabHelper.recordPurchaseForTest(SKU);
        MainActivity activity = launch();
        assertTrue(AppHost.waitFor(() -> AppSettings.getInstance().isPremiumUser(), 5000));
        assertFalse(activity.premiumMenuItem.isVisible());

        // A second MainActivity, created while premium is already known, shows whether ad setup is
        // skipped from the start: a plain feed adapter, no interstitial and no pending show.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = second.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0, 10000));
        assertFalse(feed.getAdapter() instanceof MoPubRecyclerAdapter2);
        assertNull(second.interstitial);
        assertFalse(second.adManager.pendingShow);
        assertFalse(commentListAdapter("101") instanceof MoPubAdAdapter);
    }

    /**
     * Returns the first recorded dialog that is still showing and contains viewId, or null; the
     * rate and invite dialogs are told apart by their own view ids.
     */
    static Dialog shownWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    /**
     * Taps the positive button, then idles the main looper so the click's work, such as starting
     * an activity, has run before the caller checks.
     */
    static void clickYes(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void logoTapInviteSharesTheApp() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
        // The toolbar's first child is the logo; yes in the invite dialog must start a chooser
        // that wraps an ACTION_SEND carrying the share text.
        toolbar.getChildAt(0).performClick();
        clickYes(shownWith(R.id.dialog_rate_image));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_message), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAndInviteDialogsWaitForTheirDueCounters() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Eight days is 8 × 24 × 3,600,000 = 691,200,000 ms; the invite's first launch lies three
        // days earlier still, eleven days ago.
        long eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 3600_000L, elevenDaysAgo = eightDaysAgo - 3 * 24 * 3600_000L;
        // The rate dialog's preferences file is seeded as if the rate counter stood at 5 launches
        // over 8 days and the invite counter at 9 over 11 days, both on the installed version
        // code; commit writes synchronously, so the activity built next reads these values.
        app.getSharedPreferences(app.getPackageName() + ".ratedialog", 0).edit()
                .putLong("launch_count", 5).putLong("date_firstlaunch", eightDaysAgo).putInt("versioncode", version)
                .putLong("invite_launch_count", 9).putLong("invite_date_firstlaunch", elevenDaysAgo).putInt("invite_versioncode", version)
                .commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("6th launch: rate not due", shownWith(R.id.dialog_rating));
        // Each pause and resume counts as one more launch for the due counters.
        controller.pause().resume();
        Dialog rate = shownWith(R.id.dialog_rating);
        assertNotNull("7th launch: rate due", rate);
        clickYes(rate);
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        // Yes in the rate dialog must open this package's store page.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertNull("invite waits for the third resume", shownWith(R.id.dialog_rate_image));
        controller.pause().resume();
        Dialog invite = shownWith(R.id.dialog_rate_image);
        assertNotNull("invite due", invite);
        clickYes(invite);
        controller.pause().resume();
        assertNull("a sent invite is not asked again", shownWith(R.id.dialog_rate_image));
    }

    @Test
    public void consentGivenLaterIsRecordedByTheMainScreensListener() {
        launch();
        // launch leaves gdprAttempt at 0; granting consent later must still reach the listener the
        // main screen registered, and that listener sets gdprMopub.
        assertEquals("consent dialog never loaded", 0L, (long) AppRemoteConfig.gdprAttempt.get());
        GdprConsentHelper.grantConsentReflectively();
        assertTrue(AppRemoteConfig.gdprMopub.get());
    }
}
