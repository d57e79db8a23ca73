/*
 * Runs the app's main screen: a toolbar, a three-item bottom navigation and a TabNavigator that
 * shows one fragment per tab, plus interstitial and bottom-sheet ads, billing callbacks and App
 * Invite handling. onCreate sets things up in a fixed order: the storage permission check, the
 * settings and feature listeners, the toolbar and bottom navigation, the Google API client,
 * routing of the launch intent, the startup intent, and finally the pager and ad manager. A tab
 * change goes from the bottom navigation listener into updateMenuForTab, which sets menu items,
 * resets the app bar, shows the page and may schedule an interstitial, and into applyTabColors for
 * the tab's palette. handleMainIntent routes deep links, notification taps and Messenger picks to
 * detail, profile or messaging screens. The static instance field points at the live activity from
 * the start of onCreate until the end of onDestroy.
 */
package com.ixrito.app.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHHelper;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.messenger.MessengerThreadParams;
import com.facebook.messenger.MessengerUtils;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.fragments.TopNewFragment;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.ContentResult;
import com.ixrito.app.net.SettingsResult;
import com.ixrito.app.net.UploadResult;
import com.ixrito.app.net.model.ImageItem;
import com.ixrito.app.net.model.UploadItem;
import com.ixrito.app.receiver.ScheduledService;
import com.ixrito.app.view.BottomNavigation;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.cyrolia.voting.activites.VotingActivity;

import app.comment.BottomSheetAdManager;
import app.detail.ContentListFragment;
import app.remoteconfig.AppRemoteConfig;

import app.billing.BillingCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.ui.support.BadgeHelper;
import app.dialog.InviteDialog;
import app.dialog.BuyDialog;
import app.dialog.RateDialog;
import app.dialog.SoldDialog;
import app.config.AppConfig;
import app.config.AppSettings;
import app.navigation.TabNavigator;
import app.ui.support.GdprConsentHelper;
import app.ui.support.DeviceUtil;
import app.ui.support.LifecycleHelper;
import app.ui.support.SessionHelper;
import app.ui.support.ThemeColorManager;
import app.ui.support.WindowStyleUtil;

import timber.log.Timber;

/**
 * Receives settings changes from the application, GoogleApiClient connection events, permission
 * results and billing results; the interstitial callbacks below override BaseActivity hooks and
 * call super first.
 */
public class MainActivity extends BaseActivity implements Application.SettingsListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ActivityCompat.OnRequestPermissionsResultCallback, BillingCallback {

    @BindView(R.id.appbarlayout)
    public AppBarLayout mAppbarLayout;
    @BindView(R.id.sliding_tabs)
    public TabLayout mSlidingTapLayout;
    @BindView(R.id.coordinator)
    public CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    @BindView(R.id.bottom_navigation)
    public BottomNavigation mBottomNavigation;

    /**
     * Built by buildGoogleApiClient in onCreate before handleMainIntent runs, connected in onStart
     * and disconnected in onStop, so it is usually still connecting when handleAppInvite first
     * runs.
     */
    public GoogleApiClient googleApiClient;
    /**
     * Created once by initPagerAdapter near the end of onCreate; updateMenuForTab dereferences it
     * without a check, so it must exist before any tab switch reaches that method.
     */
    public TabNavigator pagerAdapter;

    /**
     * Bottom-sheet native ad controller, wired to the activity_main views in initUiAndObservers;
     * back presses and shown interstitials collapse it when it is expanded, and onDestroy destroys
     * it.
     */
    public BottomSheetAdManager
            adManager;

    /**
     * True once write access to external storage is known to be available (granted, or a
     * pre-Marshmallow device); it stays false when the permission is missing and no request is
     * made, and in that case onCreate does not run the startup intent.
     */
    public boolean storagePermissionGranted;
    /**
     * Time of the previous toolbar logo tap; handleEasterEggTap only counts taps that come within
     * 500 ms of it.
     */
    public long lastLogoTapTime;
    public int logoTapCount;
    /**
     * Cached AppBarLayout.Behavior, first read in setupToolbar and read again by resetAppBarScroll
     * before each use.
     */
    public AppBarLayout.Behavior appBarBehavior;
    /**
     * Last vertical offset reported by the app bar; AppBarLayout reports 0 when fully expanded and
     * negative values as it scrolls up.
     */
    public int appBarOffset = 0;
    /**
     * Counts onResume calls on this instance, not app launches; the invite and premium prompts
     * wait until it exceeds 2, which is from the third resume on.
     */
    public int launchCount;
    /**
     * Invite intent kept when the client was not yet connected; onConnected converts it and then
     * clears the field.
     */
    public Intent pendingInviteIntent;
    /**
     * Set before super.onCreate and cleared right after super.onDestroy; getInstance returns null
     * outside that span.
     */
    public static MainActivity
            instance;
    /**
     * Static, so the emergency link dialog appears at most once per process, even across
     * recreations of this activity.
     */
    public static boolean updateDialogShown;
    /**
     * These hold color resource ids, not color values: base colors for tab 0, most-shared colors
     * for tab 1 and profile colors for tab 2; applyTabColors and setupBottomNavigation resolve
     * them with ContextCompat.getColor.
     */
    public int primaryColorRes = R.color.colorPrimary;
    public int primaryDarkColorRes = R.color.colorPrimaryDark;
    public int baseBlueDarkColorRes = R.color.base_blue_dark_dark;
    public int mostSharedColorRes = R.color.tab_most_shared_base_blue;
    public int mostSharedDarkColorRes = R.color.tab_most_shared_base_blue_dark;
    public int mostSharedDarkerColorRes = R.color.tab_most_shared_base_blue_dark_dark;
    public int profileColorRes = R.color.tab_profile_base_blue;
    public int profileDarkColorRes = R.color.tab_profile_base_blue_dark;
    public int profileDarkerColorRes = R.color.tab_profile_base_blue_dark_dark;
    public int navBarColorRes = R.color.navigation_bar;
    public int navBarMostColorRes = R.color.navigation_bar_most;
    public int navBarProfileColorRes = R.color.navigation_bar_profile;
    /**
     * Set when the activity is opened with ACTION_PICK (a Messenger reply); hasTabs returns it.
     */
    public boolean openedFromShare;
    /**
     * The menu item fields stay null until onCreateOptionsMenu runs, which is why most code that
     * uses them checks for null first.
     */
    public MenuItem votingMenuItem;
    public MenuItem premiumMenuItem;
    public MenuItem uploadMenuItem;
    /**
     * Set when the consent dialog is shown, so the next onResume skips its interstitial once and
     * clears the flag.
     */
    public boolean resumeSkipped;
    public MenuItem settingsMenuItem;
    public MenuItem searchMenuItem;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        super.onInterstitialClicked(interstitial);
        Timber.d("mopub onAdClicked");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        super.onInterstitialDismissed(interstitial);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // On a failed load, asks the application to load an interstitial for this activity again.
        super.onInterstitialFailed(interstitial, errorCode);
        Timber.d("mopub onAdFailedToLoad: %s",  errorCode.toString());
        application.loadActivityInterstitial(this);
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        super.onInterstitialLoaded(interstitial);
        Timber.d("mopub onAdLoaded");
        // Loaded ads are ignored for ad-free users and while the activity is not visible;
        // otherwise this activity is passed to application.loadActivityInterstitial.
        if (isAdFree())
        {
            return;
        }
        if (!visible) {
            return;
        }
        application.loadActivityInterstitial(this);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        super.onInterstitialShown(interstitial);
        Timber.d("mopub onAdOpened");
        // When a full-screen interstitial opens, any expanded bottom-sheet ad is collapsed.
        if (adManager != null && adManager.isExpanded()) {
            adManager.dismiss();
        }
    }

    @Override
    public String getInterstitialAdUnitId() {
        // The ad unit id is read from remote config on each call, so a config update takes effect
        // at the next request.
        return AppRemoteConfig.getMopubInterstitialStart();
    }

    public final void showInviteDialog() {

        // Passes true as the third argument, where showInviteDialogAfterUse passes false; the
        // callback shares the app, and the page event is logged whether or not the dialog actually
        // appears.
        InviteDialog.showIfDue(this, getString(R.string.app_name), true, () -> shareApp(MainActivity.this));
        logEventParam("PAGE", "INVITE", "opened");
    }

    public final void openSettings() {

        // Request code 1005 is matched in onActivityResult, where result code 101 reloads the
        // server settings and recreates the activity.
        startActivityForResult(new Intent(this, SettingsActivity.class), 1005);
        logEventParam("PAGE", "SETTINGS", "opened");
    }


    @Override
    public TabLayout getTabLayout() {
        return mSlidingTapLayout;
    }

    /**
     * Applies a tab switch; it is called by the tab listener, and with position 0 by
     * initPagerAdapter and by a RESULT_OK from the startup intent. Menu rules: settings shows only
     * on tab 2; search shows only on tab 0 when search is enabled, and when search is disabled the
     * item is left as it is, so one revealed by handleEasterEggTap stays visible; voting shows on
     * tabs 0 and 1 when voting is enabled.
     */
    public void updateMenuForTab(final int position) {
        if (settingsMenuItem != null) {
            settingsMenuItem.setVisible(position == 2);
        }
        if (searchMenuItem != null && AppSettings.getInstance().isSearchEnabled()) {
            searchMenuItem.setVisible(position < 1);
        }

        // Premium is recomputed from billing and premium state first, then narrowed when voting is
        // on: for example, a non-premium user with billing and voting enabled sees it on tab 2
        // only.
        updatePremiumMenuVisibility();
        if (premiumMenuItem != null && premiumMenuItem.isVisible() && AppSettings.getInstance().isVotingEnabled()) {
            premiumMenuItem.setVisible(position > 1);
        }
        if (votingMenuItem != null) {
            votingMenuItem.setVisible(position <= 1 && AppSettings.getInstance().isVotingEnabled());
        }

        if (mCoordinatorLayout != null) {
            // Calls the coordinator's detach hook directly to drop its cached child state before
            // the app bar is reset for the new tab, then its attach hook so it keeps tracking.
            mCoordinatorLayout.onDetachedFromWindow();
            mCoordinatorLayout.onAttachedToWindow();
        }
        // Expands the app bar so the new page starts with the bar fully shown.
        resetAppBarScroll();

        // On tab 2, non-premium users with at least one product id may get the buy dialog with
        // startBuy true, but only when remote config reports it due; the show time is stored
        // afterwards so isBuyDialogDue can space out later prompts.
        if (position > 1 && !AppSettings.getInstance().isPremiumUser() && AppSettings.getInstance().getProductIds() != null && AppSettings.getInstance().getProductIds().size() > 0) {
            if (AppRemoteConfig.isBuyDialogDue()) {
                maybeShowFirstItemBuyDialog(true);
                AppRemoteConfig.lastBuyDialogShown.set(System.currentTimeMillis());
            }
        }

        if (mBottomNavigation != null) {
            mBottomNavigation.restoreBottomNavigation(true);
            // No callback: this method already does the listener's tab-change work, and the bar
            // still reports the old item while its listener runs, so a callback would recurse.
            mBottomNavigation.setCurrentItem(position, false);
            // clearTabBadge also clears tab 0's badge whenever the target is another tab.
            clearTabBadge(position);
        }

        // The page is shown only after the menu, app bar and bottom bar have been updated.
        pagerAdapter.showFragment(position);

        // For tabs 1 and 2 an interstitial attempt runs 800 ms after the switch, and
        // maybeShowInterstitial is tried only when showInterstitial returns false.
        if (position > 0) {
            // A Handler created without a Looper binds to the calling thread's looper; every
            // caller here runs on the UI thread, so the delayed runnable does too.
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(() -> {
                if (!showInterstitial()) {
                    maybeShowInterstitial();
                }
            }, 800);
        }
    }

    /**
     * Does nothing unless the intent carries an App Invite referral. It asks Play services for the
     * invitation, with true letting it launch the deep link, and logs the result when it arrives,
     * then converts the invitation now if the client is connected or parks the intent for
     * onConnected. handleMainIntent and every onStart call this with getIntent(), so a referral
     * launch intent is processed again on each start.
     */
    public final void handleAppInvite(Intent intent) {

        if (!AppInviteReferral.hasReferral(intent)) {
            return;
        }

        // Any exception thrown while issuing the request is printed, and the synchronous
        // conversion steps below still run.
        try {
            AppInvite.AppInviteApi.getInvitation(googleApiClient, this, true)
                    .setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
                        @Override
                        public void onResult(
                                AppInviteInvitationResult result) {
                            Timber.d("Referrer result %s", result);
                            if (result.getStatus().isSuccess()) {
                                // Extract information from the intent
                                Intent intent = result.getInvitationIntent();

                                String deepLink =
                                        AppInviteReferral.getDeepLink(intent);
                                String invitationId =
                                        AppInviteReferral.getInvitationId(intent);
                                if (deepLink != null) {
                                    Timber.d("Referrer deepLink: %s",deepLink);
                                }
                                if (invitationId != null) {
                                    Timber.d("Referrer inviteId: %s",invitationId);
                                }
                                // Two separate Invite events are logged, one with the deep link
                                // and one with the invitation id; either value may be null.
                                Answers.getInstance().logCustom(new CustomEvent("Invite").putCustomAttribute("Installed", deepLink));
                                Answers.getInstance().logCustom(new CustomEvent("Invite").putCustomAttribute("InviteId", invitationId));
                                logEventParam("opened_invite", "", "");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        String invitationId = AppInviteReferral.getInvitationId(intent);
        AppInviteReferral.getDeepLink(intent);

        // Without an invitation id there is nothing to convert or store.
        if (invitationId == null || invitationId.length() == 0 || invitationId.equals("")) {
            return;
        }

        // connect() in onStart completes asynchronously, so during onCreate and onStart this
        // usually takes the else branch and onConnected finishes the work.
        if (googleApiClient.isConnected()) {

            convertInvitation(intent);
        } else {
            Timber.d("Warning: GoogleAPIClient not connected, can't update invitation.");
            pendingInviteIntent = intent;
        }
    }

    @Override
    public boolean hasTabs() {
        return openedFromShare;
    }

    /**
     * Collects the missing permissions (only write external storage is checked). On Marshmallow
     * and later they are requested with request code 1, which onRequestPermissionsResult matches;
     * if nothing is missing no request is made and the flag is left unchanged. Older versions
     * grant permissions at install, so the flag is set true directly.
     */
    public final void requestStoragePermission() {
        Vector<String> permissions = new Vector<>();
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (DeviceUtil.isMarshmallowOrLater()) {
            if (permissions.size() > 0) {
                storagePermissionGranted = false;
                FirebaseAnalytics.getInstance(this).logEvent("permission_storage_request", Bundle.EMPTY);
                ActivityCompat.requestPermissions(this, (String[]) permissions.toArray(new String[]{}), 1);
            }
        } else {
            storagePermissionGranted = true;
        }
    }

    @Override
    public boolean isRefreshAllowed() {
        return appBarOffset == 0;
    }

    /**
     * Paints topView with drawable, or with color when drawable is null, and on Lollipop and later
     * plays a circular reveal from the bottom edge. direction selects the reveal's x: 0 is the
     * left edge, 2 the right edge, anything else the center; the radius is the larger of width and
     * height. For example, a 1080x168 view at x 0 with direction 2 reveals from (1080, 168) with
     * radius 1080.
     */
    public final void setBackgroundWithReveal(final View topView, final int color, final int direction, final Drawable drawable) {
        if (isFinishing()) return;

        if (DeviceUtil.isLollipopOrLater()) {
            try {
                // The background is set before the reveal starts, so a cancelled animation still
                // leaves the new background in place.
                if (drawable != null) {
                    topView.setBackgroundDrawable(drawable);
                } else {
                    topView.setBackgroundColor(color);
                }
                int radius = Math.max(topView.getWidth(), topView.getHeight());
                int centerX = (int) topView.getX() + topView.getWidth() / 2;
                int startX = direction == 0 ? (int) topView.getX() : centerX;
                startX = direction == 2 ? (int) (topView.getX() + topView.getWidth()) : startX;
                Animator animator = ViewAnimationUtils.createCircularReveal(topView, startX, topView.getHeight(), 0, radius);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Setting the same background again at the end leaves the final state
                        // independent of what happened to the view during the animation.
                        if (drawable != null) {
                            topView.setBackgroundDrawable(drawable);
                        } else {
                            topView.setBackgroundColor(color);
                        }
                    }

                    @Override public void onAnimationCancel(Animator animation) {
                    }

                    @Override public void onAnimationRepeat(Animator animation) {

                    }

                });
                animator.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without reveal support the background is set directly; the color path passes the
            // same color to AHHelper as both arguments.
            if (drawable != null) {
                topView.setBackgroundDrawable(drawable);
            } else {
                AHHelper.updateViewBackgroundColor(topView, color, color);
            }
        }
    }

    /**
     * Shows the stored liked-items counter as tab 2's badge when it is positive; clearTabBadge(2)
     * resets that counter, so opening tab 2 clears both the badge and the count.
     */
    public void showNewItemsBadge() {
        int badgeCounter = AppRemoteConfig.itemsLikedNotyCounter.get();
        Timber.d("Found new items since last start: %s", badgeCounter);
        if (mBottomNavigation != null && badgeCounter > 0)
        {
            mBottomNavigation.setNotification(String.valueOf(badgeCounter), 2);
        }
    }

    @Override
    public void loadInterstitial() {
        super.loadInterstitial();
    }

    public final void showInviteDialogAfterUse() {
        // InviteDialog.showIfDue still decides whether the dialog actually appears; this guard
        // only keeps it off the first two resumes.
        if (launchCount > 2) {

            InviteDialog.showIfDue(MainActivity.this, getString(R.string.app_name), false, () -> {
                logEventParam("APP_INVITE", "FROM_DIALOG", "");
                shareApp(MainActivity.this);
            });
        }
    }

    public final void maybeShowPremiumPrompt() {

        // Uses startBuy false, while the menu and tab 2 paths pass true; the product-list guard is
        // needed because maybeShowFirstItemBuyDialog reads element 0.
        if (launchCount > 2)  //first start do not show a thing.
        {
            if (!AppSettings.getInstance().isPremiumUser() && AppSettings.getInstance().getProductIds() != null && AppSettings.getInstance().getProductIds().size() > 0) {
                maybeShowFirstItemBuyDialog(false);
            }
        }
    }

    public final void showStartDialog() {
        // AppSettings returns null when no start dialog applies, and then nothing is shown.
        Dialog d = AppSettings.getInstance().createStartDialog(this, AppConfig.Stage.START);
        if (d != null) {
            d.show();
        }
    }

    /**
     * Shows a non-cancelable message only when remote config forces emergency mode and supplies a
     * non-empty URL. OK opens the URL in a new task and, if emergency mode is still forced,
     * finishes this activity, so the only way past the dialog leaves the main screen.
     */
    public final void showExternalLinkDialog() {
        if (updateDialogShown)
        {
            return;
        }

        if (AppRemoteConfig.isEmergencyForced() && AppRemoteConfig.getEmergencyUrl() != null && AppRemoteConfig.getEmergencyUrl().length() > 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(AppRemoteConfig.getEmergencyMessage());
            builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppRemoteConfig.getEmergencyUrl()));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browserIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (AppRemoteConfig.isEmergencyForced()) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
            updateDialogShown = true;
        }
    }


    public boolean maybeShowInterstitial() {
        if (isAdFree()) {
            return false;
        }
        if (adManager != null) {

        }
        return false;
    }


    public void showPremiumDialog() {
        // Same product-list guard as maybeShowPremiumPrompt, since the buy dialog is built from
        // the first product id.
        if (!AppSettings.getInstance().isPremiumUser() && AppSettings.getInstance().getProductIds() != null && AppSettings.getInstance().getProductIds().size() > 0) {
            maybeShowFirstItemBuyDialog(true);
        }
    }

    /**
     * Shows the passed count as the badge on tab 0 when it is above 0.
     */
    @Override
    public void onNewItemsFound(int count) {
        Timber.d("Found new items since last start: %s", count);

        if (mBottomNavigation != null && count > 0)
        {
            mBottomNavigation.setNotification(String.valueOf(count), 0);
        }
    }

    /**
     * Precondition: getProductIds() is non-null and non-empty; each caller in this class checks
     * both before calling.
     */
    public final void maybeShowFirstItemBuyDialog(final boolean startBuy) {
        BuyDialog.showIfDue(this, getString(R.string.app_name), AppSettings.getInstance().getProductIds().get(0), startBuy);
    }

    @Override
    public void onSettingsChanged(SettingsResult settings) {
        // Only a TopNewFragment page refreshes its adapter; other pages do not react to the
        // settings change.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            if (pagerAdapter.getCurrentFragment() instanceof TopNewFragment) {
                ((TopNewFragment)pagerAdapter.getCurrentFragment()).refreshAdapter();
            }
        }
    }

    /**
     * With bottom tabs enabled, the visible argument is ignored and the tab strip shows only while
     * bottom item 1 is selected; otherwise visible decides. Before Lollipop, the coordinator is
     * told 500 ms later that the app bar changed, so views that depend on it are laid out again.
     */
    public void updateFabVisibility(final boolean visible) {
        if (getTabLayout() != null) {
            if (AppSettings.getInstance().isBottomTabsEnabled()) {
                getTabLayout().setVisibility(mBottomNavigation.getCurrentItem() == 1 ? View.VISIBLE : View.GONE);
            } else {
                getTabLayout().setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if (!DeviceUtil.isLollipopOrLater()) {

                mAppbarLayout.postDelayed(() -> {
                    if (mCoordinatorLayout != null && mAppbarLayout != null) {
                        mCoordinatorLayout.dispatchDependentViewsChanged(mAppbarLayout);
                    }
                }, 500);
            }
        }

    }

    @Override
    public void onAdsReady() {

        if (mBottomNavigation != null) {
            mBottomNavigation.restoreBottomNavigation();
        }
    }

    public final void launchStartupIntent() {

        // Sets interstitialShown before starting the startup activity with request code 1004; a
        // RESULT_OK from it switches back to tab 0 through updateMenuForTab(0).
        Intent launchIntent = AppSettings.getInstance().getStartupIntent(this);
        if (launchIntent != null) {
            interstitialShown = true;
            startActivityForResult(launchIntent, 1004);
        }
    }

    /**
     * Shows an indeterminate progress dialog, fetches content for pid through ContentHandler,
     * hands the returned items to the application and opens the detail screen with
     * INTENT_DIRECT_START set. The dialog is dismissed on every listener outcome and also when
     * getComments returns null. A null pid shows no dialog and only logs the event.
     */
    public final void openPictureDetails(final String pid) {
        try {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setIndeterminate(true);
            dialog.setMessage(getString(R.string.progress_dialog_loading));
            dialog.setTitle(getString(R.string.dialog_save_please_wait));
            dialog.setCancelable(true);
            if (pid != null) {
                dialog.show();


                ContentHandler cHndl = ContentHandler.createContentHandler(MainActivity.this, new ContentHandler.ContentListener() {
                    @Override
                    public void onContentReceived(ContentResult result) {

                        try {
                            dialog.dismiss();
                            // The items are handed over through the application object rather than
                            // as intent extras.
                            application.setImageItems(result.getItems());

                            Intent intent = AppSettings.getInstance().createDetailIntent(MainActivity.this);
                            intent.putExtra("INTENT_DIRECT_START", true);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onContentError(ContentResult result) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNetworkError() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onUploaded(UploadResult result) {
                    }
                });

                // A null return means no request is under way and no listener call will come, so
                // the dialog is dismissed here.
                if (cHndl.getComments(pid) == null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logEventParam("PUSH", "CLICK", "START_UPLOAD_DETAILS");
    }

    /**
     * Looks the upload up in the local database by id, asks ContentHandler to refresh it and opens
     * the detail screen with INTENT_UPLOAD_ID set. A null id or an id with no stored upload only
     * dismisses the dialog.
     */
    public final void openUploadDetails(final String upidBundleExtra) {
        try {
            Timber.e("Upload State Changed for upid: %s", upidBundleExtra);
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setIndeterminate(true);
            dialog.setMessage(getString(R.string.progress_dialog_loading));
            dialog.setTitle(getString(R.string.dialog_save_please_wait));
            dialog.setCancelable(true);
            dialog.show();

            if (upidBundleExtra != null) {
                final UploadItem item = application.getDatabase().getUploadDao().queryForUId(upidBundleExtra);

                List items = new ArrayList<>();
                items.add(item);
                if (item != null) {


                    List<UploadItem> queue = new ArrayList<>();
                    queue.add(item);
                    ContentHandler cHndl = ContentHandler.createContentHandler(MainActivity.this, null);
                    // Success and failure end the same way: the dialog is dismissed and details
                    // open with the list built above.
                    cHndl.getUploadItems(queue, new ContentHandler.OnUploadItemsListener() {
                        @Override
                        public void onUploadItemsUpdated(final List<UploadItem> uploadItems) {

                            dialog.dismiss();
                            openDetails(items);
                        }

                        public final void openDetails(final List<ImageItem> items) {
                            application.setImageItems(items);

                            Intent intent = AppSettings.getInstance().createDetailIntent(MainActivity.this);
                            intent.putExtra("INTENT_UPLOAD_ID", upidBundleExtra);
                            startActivity(intent);
                        }

                        @Override
                        public void onUploadItemsUpdateFailed() {

                            dialog.dismiss();
                            openDetails(items);
                        }
                    });
                } else {
                    dialog.dismiss();
                }
            } else {

                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logEventParam("PUSH", "CLICK", "START_UPLOAD_DETAILS");
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back key release the current page's presenter handles the press first; the event then
        // continues to the default dispatch.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment().getPresenter() != null) {
                pagerAdapter.getCurrentFragment().getPresenter().handleBackPress();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public final void runStartupIntent() {
        // Called from onCreate when the permission is already available, and from
        // onRequestPermissionsResult after the user answers, whether the permission was granted or
        // not.
        launchStartupIntent();
    }

    public final void openUploadActivity() {
        // Request code 1006 has no branch of its own in onActivityResult, so its result goes to
        // the current page fragment.
        startActivityForResult(new Intent(this, UploadActivity.class), 1006);
        logEventParam("PAGE", "UPLOAD", "FROM_MENU");
    }

    @Override
    public void onPurchaseResult(String feature, boolean active) {
        // An active purchase clears the app badge and shows the sold dialog; the premium menu item
        // is hidden while the feature is active and shown when it is not.
        if (active) {

            BadgeHelper.clearBadge(this);
            SoldDialog.buildSoldDialog(this);
        }
        if (premiumMenuItem != null) {
            premiumMenuItem.setVisible(!active);
        }
    }

    @Override
    public void setFeatureAvailable(String feature, boolean active) {
    }

    /**
     * The billing callback gets no premium features and no public key from this class.
     */
    @Override
    public String[] getPremiumFeatures() {
        return new String[0];
    }

    @Override
    public String getPublicKey() {
        return null;
    }

    @Override
    public void onError(String feature, int code) {
    }

    public final void openVoting() {
        // votedOnce is set before launch, which stops animateVoteIcon from animating the icon from
        // then on. The server user id is passed along; request code 1008 has no branch of its own
        // in onActivityResult.
        if (AppSettings.getInstance().isVotingEnabled()) {

            AppRemoteConfig.votedOnce.set(true);
            Intent intent = new Intent(MainActivity.this, VotingActivity.class);
            intent.putExtra("USER_ID", AppRemoteConfig.serverUserId.get());
            startActivityForResult(intent, 1008);
            logEventParam("PAGE", "VOTING", "FROM_MENU");
        }

    }

    /**
     * Runs last in onCreate: consent setup first, then the pager (which opens tab 0), then the ad
     * manager, whose views come from activity_main. Ads load only after the application's
     * SDK-ready LiveData emits true; observing with this activity as owner delivers updates only
     * while it is started and removes the observer on destroy.
     */
    public final void initUiAndObservers() {
        setupConsent();
        initPagerAdapter();
        adManager = new BottomSheetAdManager();
        adManager.application = application;
        adManager.activity = this;
        adManager.adUnitId = AppRemoteConfig.getMopubNativeStream();
        adManager.sheetView = findViewById(R.id.ad_sheet);
        adManager.sheetBehavior = BottomSheetBehavior.from(adManager.sheetView);
        adManager.videoAdView = findViewById(R.id.ad_video);
        adManager.staticAdView = findViewById(R.id.ad_static);
        adManager.facebookAdView = findViewById(R.id.ad_facebook);
        adManager.staticAdFooter = findViewById(R.id.ad_static_footer);
        adManager.facebookAdFooter = findViewById(R.id.ad_facebook_footer);
        application.getSdkReady().observe(this, ready -> {
            if (ready != null && ready) {

                // Each true emission requests both the interstitial and the bottom-sheet ad.
                loadInterstitial();
                adManager.requestIfAllowed();
            }
        });
    }

    public final void logTabSelectedEvent() {
        try {

            Bundle params = new Bundle();
            // The pager's current index is logged as a string; an exception here, such as one
            // thrown before the pager exists, is printed and skipped.
            params.putString("navigation_bottom", pagerAdapter.getCurrentIndex() + "");
            FirebaseAnalytics.getInstance(this).logEvent("tab_selected", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void convertInvitation(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String invitationId = AppInviteReferral.getInvitationId(intent);
            if (invitationId != null && invitationId.length() != 0) {

                // An invitation opened from the Play Store is first recorded as an install; both
                // kinds are then converted, and exceptions are printed.
                if (AppInviteReferral.isOpenedFromPlayStore(intent)) {

                    AppInvite.AppInviteApi.updateInvitationOnInstall(googleApiClient, invitationId);
                    logEventParam("APP_INVITE", "APP_INSTALL", "" + invitationId);
                } else {
                    logEventParam("APP_INVITE", "APP_ALREADY_INSTALLED", "" + invitationId);
                }
                AppInvite.AppInviteApi.convertInvitation(googleApiClient, invitationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless theming is enabled. Maps the position to a palette and reveal direction:
     * 0 uses the base colors from the left, 1 the most-shared colors from the center, 2 the
     * profile colors from the right; any other position keeps the base colors and direction 0. The
     * window background, status bar and navigation bar are set directly, and the app bar and
     * bottom bar get the tab's drawable.
     */
    public final void applyTabColors(int position) {
        if (!AppSettings.getInstance().isThemeEnabled()) return;

        int primaryColor = primaryColorRes;
        int primaryDarkColor = primaryDarkColorRes;
        int baseBlueDarkColor = this.baseBlueDarkColorRes;
        int navBar = this.navBarColorRes;

        int direction;
        int background = R.drawable.bg_actionbar;
        switch (position) {
            case 0:
                primaryColor = primaryColorRes;
                primaryDarkColor = primaryDarkColorRes;
                baseBlueDarkColor = this.baseBlueDarkColorRes;
                navBar = this.navBarColorRes;
                direction = 0;
                background = R.drawable.bg_actionbar;
                break;
            case 1:
                primaryColor = mostSharedColorRes;
                primaryDarkColor = mostSharedDarkColorRes;
                baseBlueDarkColor = this.mostSharedDarkerColorRes;
                navBar = navBarMostColorRes;
                direction = 1;
                background = R.drawable.bg_actionbar_2;
                break;
            case 2:
                primaryColor = profileColorRes;
                primaryDarkColor = profileDarkColorRes;
                baseBlueDarkColor = this.profileDarkerColorRes;
                navBar = navBarProfileColorRes;
                direction = 2;
                background = R.drawable.bg_actionbar_3;
                break;
            default:
                direction = 0;
                break;
        }
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, baseBlueDarkColor));
        ThemeColorManager.forActivity(this).setStatusBarColor(ContextCompat.getColor(this, primaryDarkColor));
        ThemeColorManager.forActivity(this).setNavigationBarColor(ContextCompat.getColor(this, navBar));

        if (mAppbarLayout != null) {
            final int bg = background;
            // Since a drawable is passed, the color argument is used only if getDrawable returns
            // null.
            setBackgroundWithReveal(mAppbarLayout, ContextCompat.getColor(this, primaryColor), direction, ContextCompat.getDrawable(this, bg));
        }
        if (mBottomNavigation != null) {
            // View.setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (DeviceUtil.isJellyBeanOrLater()) {
                mBottomNavigation.setBackground(ContextCompat.getDrawable(this, background));
            } else {
                mBottomNavigation.setBackgroundDrawable(ContextCompat.getDrawable(this, background));
            }
        }
    }

    public final void updatePremiumMenuVisibility() {
        if (premiumMenuItem != null) {
            // Visible only when billing is enabled and the user is not premium; callers recompute
            // this before applying any per-tab rule.
            premiumMenuItem.setVisible(AppSettings.getInstance().isBillingEnabled() && !AppSettings.getInstance().isPremiumUser());
        }
    }

    public final void reloadConfigIfNeeded() {
        // Called from onRestart; the config loads only when ContentHandler reports a recheck is
        // due, and completion is ignored.
        ContentHandler cHndl = ContentHandler.createContentHandler(MainActivity.this, null);
        if (cHndl.shouldRecheckConfig()) {
            cHndl.loadConfig(() -> {
                //nop
            });
        }
    }

    /**
     * Routing order: a VIEW intent with data opens picture details and returns; ACTION_PICK marks
     * a Messenger-opened session; otherwise INTENT_EXTRA_BUNDLE selects the notification type,
     * checked in a fixed order so only the first matching flag acts. Without that bundle, only the
     * daily-notification extra on the intent itself is logged.
     */
    public final void handleMainIntent(final Intent intent) {
        // This runs from onCreate before onStart connects the client, so at launch the invite
        // conversion is normally deferred to onConnected.
        handleAppInvite(getIntent());
        String action = intent.getAction();
        Uri data = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // The indexed form .../detail.html?pid=<id> holds the id as a parameter, the short form .../<id> as its last segment.
            String pid = data.isHierarchical() && data.getQueryParameter("pid") != null ? data.getQueryParameter("pid") : data.getLastPathSegment();
            // pid is null when the URI has neither a pid parameter nor a path segment, and
            // openPictureDetails then shows nothing.
            openPictureDetails(pid);

            logEventParam("AppIndexing", "Open", pid);
            Answers.getInstance().logCustom(new CustomEvent("AppIndexing").putCustomAttribute("Open Detail", pid));
            return;
        }
        try {

            if (Intent.ACTION_PICK.equals(intent.getAction())) {
                openedFromShare = true;
                try {
                    // The Messenger thread metadata is only logged; failures while reading it are
                    // printed and ignored.
                    MessengerThreadParams threadParams = MessengerUtils.getMessengerThreadParamsForIntent(intent);
                    logEventParam("SHARE", "FACEBOOK_MESSANGER_ANSWER", "" + threadParams.metadata);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle extras = intent.getBundleExtra("INTENT_EXTRA_BUNDLE");
                if (extras != null) {
                    // A daily notification marks the last notification as opened, resets the
                    // not-opened counter and opens the item when an id is present.
                    if (extras.getBoolean("BUNDLE_EXTRA_DAILY_NOTIFICATION")) {
                        String imageItemId = extras.getString("BUNDLE_EXTRA_IMAGE_ITEM");
                        AppRemoteConfig.lastNotificationOpened.set(true);
                        AppRemoteConfig.notificationNotOpenedCounter.set(0);
                        FirebaseAnalytics.getInstance(this).logEvent("noty_daily_click", Bundle.EMPTY);

                        if (imageItemId != null) {

                            openPictureDetails(imageItemId);
                        }
                    } else {
                        if (extras.getBoolean("BUNDLE_EXTRA_PUSH_NOTIFICATION")) {
                            FirebaseAnalytics.getInstance(this).logEvent("noty_firebase_click", Bundle.EMPTY);
                        } else if (extras.getBoolean("BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_NOTIFICATION")) {
                            // An upload-state notification opens that upload's details by its
                            // upid.
                            openUploadDetails(extras.getString("BUNDLE_EXTRA_UPLOAD_STATE_CHANGED_UPID"));
                            FirebaseAnalytics.getInstance(this).logEvent("noty_upload_click", Bundle.EMPTY);
                        } else if (extras.getBoolean("BUNDLE_EXTRA_UPLOAD_MENTIONED_NOTIFICATION")) {
                            openPictureDetails(extras.getString("BUNDLE_EXTRA_UPLOAD_MENTIONED_PID"));
                            FirebaseAnalytics.getInstance(this).logEvent("noty_mentioned_click", Bundle.EMPTY);
                        } else if (extras.getBoolean("BUNDLE_EXTRA_PID_NOTIFICATION")) {
                            openPictureDetails(extras.getString("BUNDLE_EXTRA_PID_NOTIFICATION_PID"));
                            FirebaseAnalytics.getInstance(this).logEvent("noty_picture_click", Bundle.EMPTY);
                        } else if (extras.getBoolean("BUNDLE_EXTRA_POKE_NOTIFICATION")) {
                            // A poke notification opens the sender's profile screen with id, name
                            // and avatar.
                            Intent pokeIntent = new Intent(this, ProfileDetailsActivity.class);
                            pokeIntent.putExtra("PROFILE_ID", extras.getString("BUNDLE_EXTRA_POKE_NOTIFICATION_UID"));
                            pokeIntent.putExtra("PROFILE_NAME", extras.getString("BUNDLE_EXTRA_POKE_NOTIFICATION_USER_NAME"));
                            pokeIntent.putExtra("PROFILE_AVATAR", extras.getString("BUNDLE_EXTRA_POKE_NOTIFICATION_AVATAR"));
                            startActivity(pokeIntent);
                            FirebaseAnalytics.getInstance(this).logEvent("noty_poke_click", Bundle.EMPTY);
                        } else if (extras.getBoolean("BUNDLE_EXTRA_MESSAGE_NOTIFICATION")) {
                            String uid = extras.getString("BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_ID");
                            String name = extras.getString("BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_NAME");
                            String avatar = extras.getString("BUNDLE_EXTRA_MESSAGE_NOTIFICATION_USER_AVATAR");
                            Intent messageIntent = new Intent(this, MessagingActivity.class);
                            messageIntent.putExtra("INTENT_MESSAGING_USER_ID", uid);
                            messageIntent.putExtra("INTENT_MESSAGING_USER_AVATAR", avatar);
                            messageIntent.putExtra("INTENT_MESSAGING_USER_NAME", name);
                            startActivity(messageIntent);
                            FirebaseAnalytics.getInstance(this).logEvent("noty_private_message_click", Bundle.EMPTY);
                        }
                    }
                } else {

                    // Without the bundle the daily flag may sit directly on the intent; this path
                    // only logs it.
                    if (intent.getBooleanExtra("BUNDLE_EXTRA_DAILY_NOTIFICATION", false)) {
                        FirebaseAnalytics.getInstance(this).logEvent("noty_daily_click", Bundle.EMPTY);
                        Timber.d("Are we comming from daily com.ixrito.app.notification? %s", intent.getBooleanExtra("BUNDLE_EXTRA_DAILY_NOTIFICATION", false));
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Before Marshmallow, or when the permission is already granted, the flag is set true.
     * Otherwise an explanation dialog appears once (tracked by permissionDialogShown) and only
     * when appStarts exceeds 1; scheduleDailyNotification increments appStarts later in onCreate,
     * so this check sees the count from before the current start. OK goes on to
     * requestStoragePermission, while No logs the refusal and shows a snackbar.
     */
    public final void requestStoragePermissionIfNeeded() {
        if (DeviceUtil.isMarshmallowOrLater()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (!AppRemoteConfig.permissionDialogShown.get() && AppRemoteConfig.appStarts.get() > 1) {
                    AppRemoteConfig.permissionDialogShown.set(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.dialog_permissions_title));
                    builder.setMessage(getString(R.string.dialog_permissions_msg));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                        requestStoragePermission();
                        FirebaseAnalytics.getInstance(MainActivity.this).logEvent("permission_storage_yes", Bundle.EMPTY);
                    });
                    builder.setNegativeButton(getString(R.string.dialog_download_no_thanks), (dialog, which) -> {
                        FirebaseAnalytics.getInstance(MainActivity.this).logEvent("permission_storage_no", Bundle.EMPTY);

                        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, R.string.permission_failed_message, Snackbar.LENGTH_LONG);
                        snackbar.setAction(R.string.ok, view -> requestStoragePermissionIfNeeded());
                        snackbar.show();
                    });
                    builder.create().show();
                }
            } else {
                storagePermissionGranted = true;
            }
        } else {
            storagePermissionGranted = true;
        }
    }

    /**
     * Clears the badge of the given tab, and also tab 0's badge for any other tab; for tab 2 it
     * also resets the stored liked-items counter that showNewItemsBadge reads. The empty string is
     * passed as the badge text.
     */
    public final void clearTabBadge(int tab) {
        if (mBottomNavigation != null) {

            mBottomNavigation.setNotification("", tab);
            if (tab != 0)
            {
                mBottomNavigation.setNotification("", 0);
            }

            if (tab == 2) {
                AppRemoteConfig.resetItemsLikedCounter();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // onInviteResult sees every result first. Then by request code: 1002 completes a Messenger
        // share and closes the activity, 1004 returns to tab 0, 1005 with result 101 reloads
        // settings and recreates, 1007 restores the search icon; any other code, including 1006
        // and 1008, goes to the current page fragment. super runs last inside a try, so its
        // exceptions are printed.
        onInviteResult(requestCode, resultCode, intent);

        if (requestCode == 1002) {
            try {
                // Only a RESULT_OK with a stored Messenger client completes the share; the client
                // is then cleared and this activity finishes.
                if (resultCode == Activity.RESULT_OK && application.getMessengerClient() != null) {

                    MessengerUtils.finishShareToMessenger(this, application.getMessengerClient());
                    application.setMessengerClient(null);
                    this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1004) {
            if (resultCode == Activity.RESULT_OK) {
                updateMenuForTab(0);
            }
        } else if (requestCode == 1005) {
            if (resultCode == 101) {
                if (application != null) {
                    application.loadServerSettings();
                }
                recreate();
                if (mBottomNavigation != null) {
                    mBottomNavigation.setCurrentItem(0);
                }
            }
        } else if (requestCode == 1007) {
            if (mToolbar != null) {
                View menuItem = mToolbar.findViewById(R.id.action_search);
                if (menuItem != null) {
                    // Undoes the setAlpha(0) applied to the search icon when the search screen was
                    // started on Lollipop and later.
                    menuItem.setAlpha(1.0f);
                }
            }
        } else if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().onActivityResult(requestCode, resultCode, intent);
        }

        try {

            super.onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded ad sheet consumes the back press; errors while dismissing it are logged
        // rather than thrown.
        if (adManager != null && adManager.isExpanded()) {
            try {
                adManager.dismiss();
            } catch (Exception e) {
                Timber.e(e);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Completes an invite conversion that handleAppInvite deferred while the client was still
        // connecting.
        if (pendingInviteIntent != null) {

            convertInvitation(pendingInviteIntent);
            pendingInviteIntent = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so getInstance already returns this activity while the
        // superclass sets up.
        instance = this;
        super.onCreate(savedInstanceState);
        // Must run before runStartupIntent below, which is gated on storagePermissionGranted; when
        // the permission still has to be granted, onRequestPermissionsResult calls runStartupIntent
        // itself.
        requestStoragePermissionIfNeeded();
        makeSecure();
        application.addSettingsListener(this);

        application.addFeatureListener(this);

        application.requestSettingsOnce();
        setupToolbar();

        // The client must exist before handleMainIntent, which calls handleAppInvite and uses
        // googleApiClient without a null check.
        buildGoogleApiClient();

        handleMainIntent(getIntent());
        // Records this start's time, schedules the daily notification and increments the start
        // counter.
        scheduleDailyNotification();

        showStartDialog();

        if (storagePermissionGranted) {
            runStartupIntent();
        }
        initUiAndObservers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(AppSettings.getInstance().getMenuResId(), menu);
        AppSettings.getInstance().configureMenu(this, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        settingsMenuItem = menu.findItem(R.id.action_settings);
        uploadMenuItem = menu.findItem(R.id.action_upload);
        premiumMenuItem = menu.findItem(R.id.action_premium);
        votingMenuItem = menu.findItem(R.id.action_voting);

        // Initial visibility does not depend on the current tab; the pager's first
        // updateMenuForTab(0) runs in onCreate, before the menu and these items exist.
        searchMenuItem.setVisible(AppSettings.getInstance().isSearchEnabled());
        uploadMenuItem.setVisible(!AppSettings.getInstance().isUploadLocked());
        votingMenuItem.setVisible(AppSettings.getInstance().isVotingEnabled());
        updatePremiumMenuVisibility();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * instance is cleared after super.onDestroy, so it still points here while teardown runs.
     */
    @Override
    public void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        if (mBottomNavigation != null) {
            // Removing the listener stops tab callbacks from reaching this activity after it is
            // destroyed.
            mBottomNavigation.setOnTabSelectedListener(null);
        }
        if (application != null) {
            // The activity unregisters from the application's listener lists before
            // super.onDestroy.
            application.clearInterstitials();
            application.removeSettingsListener(this);

            application.removeFeatureListener(this);
        }
        super.onDestroy();
        instance = null;

        LifecycleHelper.release(this);
        SessionHelper.endSession(this);
    }

    /**
     * Handles a new intent delivered to this instance; handleMainIntent still checks invites from
     * getIntent(), the original launch intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleMainIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When an interstitial is shown, the tap is consumed and the chosen action does not run.
        if (showInterstitial()) {
            return true;
        }
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings:

                openSettings();
                return true;
            case R.id.action_voting:
                if (!isFinishing()) {
                    openVoting();
                }
                return true;
            case R.id.action_upload:
                if (!isFinishing()) {
                    openUploadActivity();
                }
                return true;
            case R.id.action_premium:
                showPremiumDialog();
                return true;
            case R.id.action_search:

                // SearchActivity.createIntent gets the icon's left edge and its horizontal center
                // on screen; for example, an icon at x 900 that is 48 px wide gives 900 and 924.
                // On Lollipop and later a scene transition starts and the toolbar icon is hidden
                // until result 1007 restores it.
                View menuItem = mToolbar.findViewById(R.id.action_search);
                int[] location = new int[2];
                menuItem.getLocationOnScreen(location);
                int x = location[0];

                x += menuItem.getWidth() / 2;

                Intent intent = SearchActivity.createIntent(this, location[0], x);

                if (DeviceUtil.isLollipopOrLater()) {
                    startActivityForResult(intent, 1007, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                    menuItem.setAlpha(0.0f);
                } else {
                    startActivityForResult(intent, 1007);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, counts the results that were not granted; any denial clears the flag
        // and shows a snackbar offering a retry. If the request is interrupted, Android delivers
        // empty arrays, the count stays 0 and the flag becomes true. The startup intent runs in
        // every case.
        if (requestCode == 1) {
            int i = 0;
            for (int j = 0; j < permissions.length; j++) {
                // For example, one denied permission gives grantResults {-1} and a count of 1,
                // which takes the denied branch.
                i = grantResults[j] != PackageManager.PERMISSION_GRANTED ? i + 1 : i;
            }
            if (i > 0) { //At least one Permission has been denied.
                FirebaseAnalytics.getInstance(this).logEvent("permission_storage_request_no", Bundle.EMPTY);
                storagePermissionGranted = false;
                Snackbar snackbar = Snackbar.make(mCoordinatorLayout, R.string.permission_failed_message, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.ok, view -> requestStoragePermissionIfNeeded());
                snackbar.show();
            } else {
                FirebaseAnalytics.getInstance(this).logEvent("permission_storage_request_yes", Bundle.EMPTY);
                storagePermissionGranted = true;
            }

            runStartupIntent();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs only when returning from the stopped state, so the config check is
        // skipped on a first launch.
        reloadConfigIfNeeded();
    }

    @Override
    public void onResume() {
        // The prompts run first (invite, rate, emergency link, premium), then badges and the
        // bottom bar, then the interstitial unless the consent dialog set resumeSkipped, which is
        // cleared here so only one resume is skipped. animateVoteIcon checks the menu item for
        // null and does nothing before the menu exists.
        super.onResume();
        launchCount++;
        // Asks for a garbage collection on every resume; the runtime may ignore the request.
        Runtime.getRuntime().gc();

        showInviteDialogAfterUse();
        RateDialog.showIfDue(this, getString(R.string.app_name), RateDialog.Market.PLAY, false);
        showExternalLinkDialog();
        maybeShowPremiumPrompt();
        showNewItemsBadge();
        onAdsReady();
        if (!resumeSkipped) {
            showInterstitial();
        } else {
            resumeSkipped = false;
        }

        animateVoteIcon();
    }

    @Override
    public void onStart() {
        super.onStart();
        // the served Play services only auto-manage an androidx FragmentActivity, so the client
        // is connected here and disconnected in onStop
        googleApiClient.connect();

        // Runs on every start with the launch intent; while the client is still connecting,
        // conversion waits for onConnected.
        handleAppInvite(getIntent());
    }

    @Override
    public void onStop() {
        super.onStop();
        googleApiClient.disconnect();
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * The first tap only records the time. Each tap within 500 ms of the previous one compares the
     * count before incrementing: quick taps 2 through 7 raise it from 0 to 6, and tap 8 sees 6 >
     * 5, shows the hidden search item, plays the default notification sound and shows a toast.
     * searchMenuItem must already exist when this runs.
     */
    public final void handleEasterEggTap() {
        if (System.currentTimeMillis() - lastLogoTapTime < 500) {
            if (logoTapCount++ > 5) {
                if (!searchMenuItem.isVisible()) {
                    searchMenuItem.setVisible(true);
                    try {
                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                        r.play();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(MainActivity.this, "Easter EGG", Toast.LENGTH_SHORT).show();
                }
            }
        }
        lastLogoTapTime = System.currentTimeMillis();
    }

    /**
     * Requires mAppbarLayout to be a child of a CoordinatorLayout whose behavior is an
     * AppBarLayout.Behavior. Sets the offset to 0 (fully expanded), then feeds the behavior a
     * one-pixel nested pre-scroll with a null target.
     */
    public void resetAppBarScroll() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        this.appBarBehavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (this.appBarBehavior != null) {
            this.appBarBehavior.setTopAndBottomOffset(0);
            this.appBarBehavior.onNestedPreScroll(this.mCoordinatorLayout, this.mAppbarLayout, null, 0, 1, new int[2]);
        }
    }

    /**
     * Skipped for ad-free users and when MoPub may already collect personal data. Otherwise it
     * subscribes a one-shot listener, which removes itself after the first change, logs GDPR
     * analytics and stores whether consent is an explicit yes. Unless remote config marks consent
     * as handled, it then loads and shows MoPub's dialog; after an earlier explicit no, the dialog
     * is not shown again unless re-enforcement is on.
     */
    public final void setupConsent() {
        if (isAdFree()) return;
        final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();

        if (personalInfoManager != null && !personalInfoManager.canCollectPersonalInformation()) {
            personalInfoManager.subscribeConsentStatusChangeListener(new ConsentStatusChangeListener() {
                @Override
                public void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
                    try {
                        Timber.d("mopub: " + canCollectPersonalInformation + " onConsentStateChange: " + newConsentStatus.getValue());
                        // gdprAttempt counts shown dialogs; from the second attempt on the event
                        // records the count, and a change to allowed also records changed_to_true
                        // and changed_after_x.
                        if (AppRemoteConfig.gdprAttempt.get() > 1) {
                            if (canCollectPersonalInformation) {
                                Answers.getInstance().logCustom(new CustomEvent("GDPR")
                                        .putCustomAttribute("changed_to_true", "true")
                                        .putCustomAttribute("changed_after_x", String.valueOf(AppRemoteConfig.gdprAttempt.get()))
                                        .putCustomAttribute("attempt", String.valueOf(AppRemoteConfig.gdprAttempt.get())));
                            } else {
                                Answers.getInstance().logCustom(new CustomEvent("GDPR").putCustomAttribute("attempt", String.valueOf(AppRemoteConfig.gdprAttempt.get())));
                            }
                        } else {
                            Answers.getInstance().logCustom(new CustomEvent("GDPR").putCustomAttribute("mopub", newConsentStatus.getValue()));
                        }
                        // Stores true only for an explicit yes with collection allowed; collection
                        // allowed under any other status stores false.
                        AppRemoteConfig.gdprMopub.set(canCollectPersonalInformation && ConsentStatus.EXPLICIT_YES.equals(newConsentStatus));

                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    personalInfoManager.unsubscribeConsentStatusChangeListener(this);
                }
            });
            if (!AppRemoteConfig.isMopubConsent()) {
                if (AppRemoteConfig.gdprAttempt.get() > 0 && personalInfoManager.getPersonalInfoConsentStatus() == ConsentStatus.EXPLICIT_NO && !AppRemoteConfig.isMopubConsentReenforce())
                {
                    return;
                }

                personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                    @Override
                    public void onConsentDialogLoaded() {
                        try {

                            // Creating a WebView serves only as a check; if construction throws,
                            // the dialog is not shown and, when remote config forces it, the
                            // stored consent is cleared.
                            WebView webview = new WebView(MainActivity.this);
                            webview.getId();
                        } catch (Exception e) {
                            Timber.e(e);
                            if (AppRemoteConfig.isMopubConsentBugForced()) {
                                GdprConsentHelper.clearConsent();
                            }
                            return;
                        }

                        AppRemoteConfig.incrementGdprAttempt();
                        personalInfoManager.showConsentDialog();
                        // The next onResume after the dialog skips its interstitial because of
                        // this flag.
                        resumeSkipped = true;
                    }

                    @Override
                    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                        Timber.e("onConsentDialogLoadFailed: %s", moPubErrorCode);
                    }
                });
            }
        }
    }

    @Override
    public void supportInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu();
    }

    /**
     * Animates only until the user has opened voting once. An Animatable icon is started as it is;
     * otherwise the animated vector is swapped in and started, and a drawable that is not
     * Animatable is set without animation.
     */
    public final void animateVoteIcon() {
        if (!AppRemoteConfig.votedOnce.get() && votingMenuItem != null && votingMenuItem.isVisible()) {

            if (votingMenuItem.getIcon() instanceof Animatable) {
                ((Animatable) votingMenuItem.getIcon()).start();
            } else {
                final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_vote_avd);
                votingMenuItem.setIcon(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
            }
        }
    }

    /**
     * Needs the bound views, since it dereferences mToolbar and mAppbarLayout. It sets up the
     * light status bar, toolbar, logo and app bar listeners, then the bottom navigation.
     */
    public final void setupToolbar() {

        if (DeviceUtil.isMarshmallowOrLater() && AppSettings.getInstance().isLightStatusBarEnabled()) {
            WindowStyleUtil.setLightStatusBar(getWindow().getDecorView());
        }
        try {
            // Any failure setting the support action bar is swallowed; the null check on
            // getSupportActionBar below handles a missing bar.
            setSupportActionBar(mToolbar);
        } catch (Throwable t) {
        }
        try {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(false);
                ab.setDisplayHomeAsUpEnabled(false);
                ab.setDisplayUseLogoEnabled(false);
            }
            if (AppSettings.getInstance().isLogoEnabled()) {
                if (AppSettings.getInstance().isTopLogoEnabled()) {
                    mToolbar.setLogo(R.drawable.top_logo);
                } else {
                    mToolbar.setLogo(R.drawable.ic_logo_white_large);
                }
            }
            mToolbar.setLogoDescription(R.string.app_name);
            // Child 0 of the toolbar is taken as the logo view; a tap there opens the invite
            // dialog and counts toward the hidden search unlock.
            mToolbar.getChildAt(0).setOnClickListener(view -> {
                showInviteDialog();
                handleEasterEggTap();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        appBarBehavior = (AppBarLayout.Behavior) layoutParams.getBehavior();

        // Records the app bar's vertical offset; isRefreshAllowed reports true only while this is 0, i.e.
        // the bar is fully expanded.
        mAppbarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> appBarOffset = verticalOffset);
        if (DeviceUtil.isLollipopOrLater() && mAppbarLayout.getLayoutTransition() != null) {
            // After each app bar layout transition, forces a layout pass and tells the coordinator
            // that views depending on the app bar must update.
            mAppbarLayout.getLayoutTransition().addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    mAppbarLayout.requestLayout();
                    mAppbarLayout.invalidate();
                    mCoordinatorLayout.dispatchDependentViewsChanged(mAppbarLayout);
                }
            });
        }

        setupBottomNavigation();
    }

    /**
     * Builds the three bottom items with their tab colors, sets the badge colors and installs the
     * tab listener. A new selection disables the bar briefly, runs updateMenuForTab and recolors;
     * a reselection scrolls the current list to the top. Both start the tab icon animation and
     * clear the badges.
     */
    public final void setupBottomNavigation() {

        int inactiveColor = ContextCompat.getColor(this, R.color.nav_bottom_inactive);
        int activeColor = ContextCompat.getColor(this, R.color.nav_bottom_accent);
        Drawable icon1;
        Drawable icon2;
        Drawable icon3;
        // Lollipop and later load the animated drawable for tabs 2 and 3 and a static one for tab
        // 1; older devices do the reverse through VectorDrawableCompat, so which icons animate differs by API
        // level.
        if (DeviceUtil.isLollipopOrLater()) {
            icon1 = ContextCompat.getDrawable(this, R.drawable.ic_new_24dp);
            icon2 = ContextCompat.getDrawable(this, R.drawable.ic_whatshot_avd);
            icon3 = ContextCompat.getDrawable(this, R.drawable.ic_person_avd);
        } else {
            icon1 = VectorDrawableCompat.create(getResources(), R.drawable.ic_new_avd, getTheme());
            icon2 = VectorDrawableCompat.create(getResources(), R.drawable.ic_whatshot_24dp, getTheme());
            icon3 = VectorDrawableCompat.create(getResources(), R.drawable.ic_person_24dp, getTheme());
        }
        final Drawable firstIcon = icon1;
        final Drawable secondIcon = icon2;
        final Drawable thirdIcon = icon3;

        // The third argument gives each item its tab's primary color.
        AHBottomNavigationItem aHBottomNavigation1 = new AHBottomNavigationItem(getString(R.string.drawer_pictures), icon1, ContextCompat.getColor(this, primaryColorRes));
        AHBottomNavigationItem aHBottomNavigation2 = new AHBottomNavigationItem(getString(R.string.drawer_top_shared), icon2, ContextCompat.getColor(this, mostSharedColorRes));
        AHBottomNavigationItem aHBottomNavigation3 = new AHBottomNavigationItem(getString(R.string.drawer_profile), icon3, ContextCompat.getColor(this, profileColorRes));
        mBottomNavigation.addItem(aHBottomNavigation1);
        mBottomNavigation.addItem(aHBottomNavigation2);
        mBottomNavigation.addItem(aHBottomNavigation3);

        // Lets the bar translate with scrolling content.
        mBottomNavigation.setBehaviorTranslationEnabled(true);

        // Set colors
        mBottomNavigation.setAccentColor(activeColor);
        mBottomNavigation.setInactiveColor(inactiveColor);

        mBottomNavigation.setForceTitlesDisplay(false);
        mBottomNavigation.setNotificationTextColor(ContextCompat.getColor(this, R.color.text_tab_indicator_color));
        mBottomNavigation.setNotificationBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

        mBottomNavigation.setEnabled(true);

        logTabSelectedEvent();
        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            // Time of the last switch or primary reselect; a reselect more than 1000 ms after it
            // counts as primary.
            long lastSelectedAt;

            @Override
            public boolean onTabSelected(final int position, final boolean wasSelected) {
                if (!wasSelected) {
                    if (mBottomNavigation != null) {
                        // The bar stays disabled for 300 ms, so further taps during the fragment
                        // switch are ignored.
                        mBottomNavigation.setEnabled(false);
                        new Handler().postDelayed(() -> {
                            if (!isFinishing() && mBottomNavigation != null) {
                                mBottomNavigation.setEnabled(true);
                            }
                        }, 300);
                    }
                    // When the pager cannot take a fragment transaction now, false refuses the
                    // selection, and the bar keeps its previous item.
                    if (pagerAdapter != null && pagerAdapter.isReadyForTransaction()) {
                        updateMenuForTab(position);

                        logTabSelectedEvent();
                        lastSelectedAt = System.currentTimeMillis();
                    } else {
                        return false;
                    }
                } else {
                    // For example, a reselect 400 ms after switching gives primary false, while
                    // one 1500 ms after gives primary true and restarts the timer.
                    boolean primary = false;
                    if (System.currentTimeMillis() - lastSelectedAt > 1000) {
                        primary = true;
                        lastSelectedAt = System.currentTimeMillis();
                    }
                    try {
                        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null && pagerAdapter.getCurrentFragment().hasPresenter()) {
                            // The cast assumes the page controller of every ready page is a
                            // ContentListFragment; a different controller type throws and is caught
                            // below.
                            ContentListFragment itemFragment = (ContentListFragment) pagerAdapter.getCurrentFragment().getPresenter();
                            if (itemFragment != null) {
                                itemFragment.scrollToTop(primary);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Exceptions from starting an icon animation are printed, and the badge and colors
                // below still update.
                try {
                    switch (position) {
                        case 0:
                            if (firstIcon instanceof Animatable) {
                                ((Animatable) firstIcon).start();
                            }

                            break;
                        case 1:

                            ((Animatable) secondIcon).start();
                            break;
                        case 2:
                            if (thirdIcon instanceof Animatable) {
                                ((Animatable) thirdIcon).start();
                            }

                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on both a new selection and a reselection.
                clearTabBadge(position);
                if (!wasSelected) {
                    applyTabColors(position);
                }

                // True only for a new selection, which tells the bar to update its selected item.
                return !wasSelected;
            }
        });
    }

    public final void initPagerAdapter() {
        // Creates the TabNavigator only once and opens tab 0 through updateMenuForTab; position 0
        // schedules no interstitial.
        if (pagerAdapter == null) {
            pagerAdapter = new TabNavigator(MainActivity.this, getSupportFragmentManager());
            updateMenuForTab(0);
        }
    }

    public final void scheduleDailyNotification() {
        // Called once per onCreate: stores this start time, starts the daily notification schedule
        // through ScheduledService and increments appStarts.
        AppRemoteConfig.lastStart.set(System.currentTimeMillis());
        ScheduledService.startDailyNotification(this);

        AppRemoteConfig.incrementAppStarts();
    }

    /**
     * The client is connected in onStart and disconnected in onStop; connection failures reach
     * onConnectionFailed, which ignores them.
     */
    public final void buildGoogleApiClient() {
        // Registers this activity for both connection callbacks and adds only the App Invite API.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(AppInvite.API)
                .build();
    }

    @Override
    public int getLayoutResId() {
        // activity_main supplies the views bound above and the ad sheet views looked up in
        // initUiAndObservers.
        return R.layout.activity_main;
    }

}
