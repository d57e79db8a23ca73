/*
 * Common base for the app's screens. It forwards each lifecycle step to the MoPub SDK and records
 * the current step in Crashlytics, binds views through ButterKnife, and logs referrer, invite and
 * ad events to Firebase Analytics. onCreate fixes the setup order: it stores the Application and
 * analytics handles, then handleIntent reads the test flag and logs the referrer, and finally the
 * layout from getLayoutResId is inflated. Subclasses opt into ads by returning an ad unit id and
 * then calling loadInterstitial and showInterstitial. isAdFree gates loading by combining the
 * stored ad setting with a test extra.
 */
package com.ixrito.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.InviteEvent;
import com.google.android.gms.appindexing.AndroidAppUri;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.ixrito.app.net.model.ImageItem;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import timber.log.Timber;

import app.billing.BillingHelper;
import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

/**
 * The Google API client callbacks have empty bodies, so subclasses can register this activity as a
 * client listener and override only the callbacks they need.
 */
public abstract class BaseActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MoPubInterstitial.InterstitialAdListener {

    static {
        // force early initialization of these singletons
        lib.shared.app.preload.StaticLoader staticLoader = lib.shared.app.preload.StaticLoader.INSTANCE;
        // Reading each INSTANCE field runs that class's static initialization as soon as
        // BaseActivity itself is loaded, before any activity instance exists.
        lib.shared.app.preload.EagerLoader eagerLoader = lib.shared.app.preload.EagerLoader.INSTANCE;
        lib.shared.app.preload.EarlyLoader earlyLoader = lib.shared.app.preload.EarlyLoader.INSTANCE;
    }

    /**
     * ************* SHARING *****************
     */
    public static final int RESULT_SHARED = 1001;
    /**
     * Set in onCreate; startAppIndexing and onActivityResult dereference it, so both depend on
     * onCreate having run.
     */
    public Application application;
    /**
     * Refreshed from the TEST_NO_ADS intent extra on every create and new intent; when it is true,
     * isAdFree reports true even if settings enable ads.
     */
    public boolean testNoAds;
    public boolean visible;
    /**
     * Both flags become true at the start of onResume and false at the start of onPause, before
     * the framework call in each case.
     */
    public boolean resumed;
    public Unbinder unbinder;
    /**
     * ********** INTERSTITIAL (LANDINGPAGE) ************
     */
    public MoPubInterstitial interstitial;
    /**
     * Set when an interstitial is shown. Nothing in this class clears it, so unless a subclass
     * resets it, showInterstitial shows at most one ad per activity instance.
     */
    public boolean interstitialShown;
    /**
     * Assigned in onCreate before handleIntent, so referrer logging there finds it set; logEvent
     * drops events while it is still null.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Prefers the remote-config message when it is non-empty and otherwise falls back to the
     * bundled share_message string, so an empty remote value counts as absent.
     */
    public static String getShareMessage(Activity activity) {
        String shareMessage = (String) activity.getResources().getText(R.string.share_message);
        if(AppRemoteConfig.getShareMessage() != null && AppRemoteConfig.getShareMessage().length() > 0)
            shareMessage = AppRemoteConfig.getShareMessage();
        return shareMessage;
    }

    /**
     * Gives false only when settings say to show ads and testNoAds is false; any other
     * combination, such as ads disabled in settings, gives true.
     */
    public boolean isAdFree() {
        boolean adFree = !AppSettings.getInstance().shouldShowAds();
        if (!adFree) {
            adFree = testNoAds;
        }
        return adFree;
    }

    /**
     * Called from both onCreate and onNewIntent. A null intent keeps the previous test flag, and
     * the referrer is tracked either way.
     */
    public void handleIntent(Intent intent) {
        if(intent != null) {
            this.testNoAds = intent.getBooleanExtra("TEST_NO_ADS", false);
        }
        trackReferrer();
    }

    /**
     * Web referrers are logged by host and app referrers by package name, each as both a shared
     * APP_OPENED event and a per-source opened_ event. Any exception, such as a referrer with no
     * scheme, is printed and swallowed so it does not propagate out of handleIntent.
     */
    public void trackReferrer() {
        try {
            Uri referrer = getReferrer();
            if (referrer != null) {
                //check referrer details
                if(referrer.getScheme().equals("http") || referrer.getScheme().equals("https")) {
                    String host = referrer.getHost();
                    logEventParam("APP_OPENED", "FROM_HTTP", host);
                    logEventParam("opened_"+host, "FROM_HTTP", host);
                } else if(referrer.getScheme().equals("android-app")) {
                    //via google apps
                    AndroidAppUri app = AndroidAppUri.newAndroidAppUri(referrer);
                    String packageName = app.getPackageName();
                    logEventParam("APP_OPENED", "FROM_APP", packageName);
                    logEventParam("opened_"+packageName, "FROM_APP", packageName);
                    if("com.google.android.googlequicksearchbox".equals(packageName)) {
                        // Launched via Google search
                        if(app != null && app.getDeepLinkUri() != null) {
                            String deepLinkHost = app.getDeepLinkUri().getHost();
                        }
                    } else if("com.google.appcrawler".equals(packageName)) {
                        //crawler: nothing to do
                    }
                } else {
                    //log them all
                    String unkown = "opened_"+referrer.toString();
                    if(unkown != null && unkown.length() > 1) {
                        logEventParam(unkown.substring(0, Math.min(unkown.length(), 60)), "", "");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The framework method only exists from API 22, so older versions read the launch intent
     * instead: first the EXTRA_REFERRER Uri, then the EXTRA_REFERRER_NAME string parsed as a Uri.
     * An intent without extras ends in the outer catch and yields null, as does any other
     * exception.
     */
    @Override
    public Uri getReferrer() {
        try {
            if (Build.VERSION.SDK_INT < 22) {
                Intent intent = getIntent();
                Uri referrer = (Uri) intent.getExtras().get(Intent.EXTRA_REFERRER);
                if (referrer != null) {
                    return referrer;
                }
                String ref = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
                if (ref != null) {
                    try {
                        return Uri.parse(ref);
                    } catch (ParseException ex) {
                        //ignore error and return null
                    }
                }
                return null;
            } else {
                return super.getReferrer();
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The listener is detached before destroy so the ad can no longer call back into this
     * activity. The field is then cleared so the next loadInterstitial builds a fresh instance.
     */
    public final void destroyInterstitial() {
        if (interstitial != null) {
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public String getIndexingUrl() {
        return "http://"+getString(R.string.app_indexing_host)+"/";
    }

    /**
     * ************* APP INDEXING *****************
     */
    public Action getIndexApiAction(String uri, String title) {
        Log.e("INDEXING", "getIndexApiAction: " + uri +" web: "+title);
        // Builds a completed VIEW action for the given uri and title with upload enabled. Start
        // and end each build a fresh action from their own arguments, so callers pass the same
        // pair to both.
        Action.Metadata.Builder met = new Action.Metadata.Builder();
        met.setUpload(true);
        return new Action.Builder(Action.Builder.VIEW_ACTION)
                .setObject(uri, title)
                .setActionStatus("http://schema.org/CompletedActionStatus")
                .setMetadata(met)
                .build();
    }

    /**
     * Does nothing unless indexing is enabled in settings. The item is indexed through the
     * Application only when appIndexingAvail is true, while the user action is started in either
     * case and any failure is reported to Crashlytics.
     */
    public void startAppIndexing(ImageItem item, String uri, String title, boolean appIndexingAvail) {
        //app indexing
        if(!AppSettings.getInstance().isAppIndexingEnabled()) {
            return;
        }
        if(appIndexingAvail) {
            application.indexItem(item);
        }
        try {
            FirebaseUserActions.getInstance().start(getIndexApiAction(uri, title));
        } catch (Exception ignored) {
            ignored.printStackTrace();
            Crashlytics.logException(ignored);
        }
    }

    /**
     * Ends the action begun by startAppIndexing, behind the same settings check so that start and
     * end stay paired.
     */
    public void endAppIndexing(String uri, String title) {
        if(!AppSettings.getInstance().isAppIndexingEnabled()) {
            return;
        }
        FirebaseUserActions.getInstance().end(getIndexApiAction(uri, title));
    }

    /**
     * FLAG_SECURE blocks screenshots and keeps the window content out of the recent-apps preview;
     * any failure is printed and ignored.
     */
    public void makeSecure() {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isActivityResumed() {
        return resumed;
    }

    /**
     * ************* VIEW BINDING **************
     */
    public abstract int getLayoutResId();

    public boolean hasTabs() {
        return false;
    }
    public boolean hasBottomNavigation() {
        return false;
    }

    public TabLayout getTabLayout() {
        return null;
    }

    public void onInitialized() {
    }

    /**
     * Whether a list may reload now; screens with a collapsing app bar refuse while it is not
     * fully expanded.
     */
    public boolean isRefreshAllowed() {
        return true;
    }

    public void onNewItemsFound(int count) {
    }

    /**
     * Runs at the end of onCreate. The layout must be set before ButterKnife.bind so the views it
     * looks up already exist, and the returned Unbinder is kept for onDestroy.
     */
    public void setupContentView() {
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
    }

    /**
     * ********** INTERSTITIAL (LANDINGPAGE) ************
     */

    public String getInterstitialAdUnitId() {
        // Null by default, which makes loadInterstitial skip loading; a subclass returns an id to
        // turn ads on.
        return null;
    }

    /**
     * Skips loading when ad-free or when there is no ad unit id. An already-ready ad is kept and
     * the method returns; an ad that is not ready is destroyed and replaced by a new instance
     * whose callbacks come to this activity. Errors in either stage are logged and do not
     * propagate.
     */
    public void loadInterstitial() {
        if(!isAdFree() && getInterstitialAdUnitId() != null) {
            Timber.d("try to load ads activity interstitital");
            try {
                if (this.interstitial != null) {
                    if(this.interstitial.isReady()) {
                        Timber.d("ads activity interstitital already ready");
                        return;
                    } else {
                        destroyInterstitial();
                        Timber.d("ads activity interstitital destroy old one");
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex);
                Timber.d("ads activity interstitital error");
            }

            try {
                this.interstitial = new MoPubInterstitial(this, getInterstitialAdUnitId());
                interstitial.setTesting(false);
                interstitial.setInterstitialAdListener(this);
                interstitial.load();
                Timber.d("ads activity interstitital loading...");
            } catch (Exception ex) {
                Timber.e(ex);
            }
        } else {
            Timber.d("ads disabled start interstitial ad");
        }
    }

    /**
     * Returns true only when an ad exists, is ready and this instance has not shown one yet. The
     * flag is set before show, so a repeat call returns false.
     */
    public boolean showInterstitial() {
        if(this.interstitial != null && this.interstitial.isReady()
                && !this.interstitialShown) {
            this.interstitialShown = true;
            this.interstitial.show();
            return true;
        }
        return false;
    }

    public void onAdsReady() {
        //can be used to show interstitial on return to activity
    }

    /**
     * ************* APPLICATION PART **************
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allows vector drawables referenced from resources to load on platform versions without
        // native vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        this.application = ((Application) this.getApplication());
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Each lifecycle hook writes its step name plus the local class name to the same
        // Crashlytics key, so a crash report shows the last step reached.
        Crashlytics.setString("ACTIVITY", "onCreate"+getLocalClassName());

        handleIntent(getIntent());

        //activate mopub
        MoPub.onCreate(this);
        setupContentView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        MoPub.onStart(this);
        Crashlytics.setString("ACTIVITY", "onStart"+getLocalClassName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interstitial is destroyed before MoPub's own teardown, and a failing unbind is
        // logged rather than thrown.
        destroyInterstitial();

        MoPub.onDestroy(this);
        Crashlytics.setString("ACTIVITY", "onDestroy"+getLocalClassName());
        try {
            if(unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public void onResume() {
        // The flags change before super.onResume, so anything that runs during the framework call
        // already sees the activity as resumed.
        this.visible = true;
        this.resumed = true;
        super.onResume();
        MoPub.onResume(this);
        Crashlytics.setString("ACTIVITY", "onResume"+getLocalClassName());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);
        Crashlytics.setString("ACTIVITY", "onRestart"+getLocalClassName());
    }

    @Override
    public void onPause() {
        this.visible = false;
        this.resumed = false;
        super.onPause();
        MoPub.onPause(this);
        Crashlytics.setString("ACTIVITY", "onPause"+getLocalClassName());
    }

    @Override
    public void onStop() {
        super.onStop();

        MoPub.onStop(this);
        Crashlytics.setString("ACTIVITY", "onStop"+getLocalClassName());
    }

    @Override
    public void onBackPressed() {
        // A finishing activity ignores back presses. An exception from the framework handler is
        // printed, so MoPub and Crashlytics are still notified.
        if(isFinishing()) {
            return;
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MoPub.onBackPressed(this);
        Crashlytics.setString("ACTIVITY", "onBackPressed"+getLocalClassName());
    }

    /**
     * ************* INTENT HELPER *****************
     */

    public void logEventParam(String event, String param, String contentType) {
        // Wraps a single key-value pair in a bundle; for example, logEventParam("APP_OPENED",
        // "FROM_HTTP", host) logs APP_OPENED with FROM_HTTP set to the host.
        Bundle appInviteLog = new Bundle();
        appInviteLog.putString(param, contentType);
        logEvent(event, appInviteLog);
    }

    public void logEvent(String event, Bundle appInviteLog) {
        // The field is copied into a local before the null check, and events are dropped silently
        // until onCreate has set it.
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, appInviteLog);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * ************* APP INVITE / DYNAMIC LINK HELPER *****************
     */
    public boolean onInviteResult(int requestCode, int resultCode, Intent intent) {
        // Handles only request code 1003 and returns true when it consumes the result, false for
        // any other code. A RESULT_OK result logs how many invitation ids were sent; any other
        // result code logs a cancel.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, intent);
                Log.e("DEBUG", "APP INVITE: ids:" + ids.length);
                logEventParam("APP_INVITE", "SENT", ids.length + "");
                Answers.getInstance().logInvite(new InviteEvent()
                        .putCustomAttribute("APP_INVITE", "SENT")
                        .putMethod("Menu Invite New"));
            } else {
                Log.e("DEBUG", "APP INVITE: cancled");
                logEventParam("APP_INVITE", "CANCEL", "0");
                Answers.getInstance().logInvite(new InviteEvent()
                        .putCustomAttribute("APP_INVITE", "CANCEL")
                        .putMethod("Menu Invite New"));
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the framework handler, results are passed to the Application's BillingHelper
        // whenever one exists.
        BillingHelper appUpdater = application.getAppUpdater();
        if (appUpdater != null) {
            appUpdater.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * ************* SHARING *****************
     */
    public static void shareApp(Activity activity) {
        // Opens a chooser for a plain-text share, with the app name as subject and title and
        // getShareMessage as the text. RESULT_SHARED is the request code, so the result returns to
        // the calling activity. If the chooser cannot start, a share_failed toast is shown; the
        // invite event is logged either way.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getText(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TITLE, activity.getResources().getText(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, BaseActivity.getShareMessage(activity));
        sharingIntent.setType("text/plain");
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            activity.startActivityForResult(Intent.createChooser(sharingIntent,
                            activity.getResources().getText(R.string.app_name)),
                    RESULT_SHARED);
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(activity, activity.getString(R.string.share_failed), Toast.LENGTH_LONG);
            toast.show();
        }

        Answers.getInstance().logInvite(new InviteEvent().putMethod("Menu Invite Old"));
    }

    /**
     * ************* INTERSTITTIAL LISTENER *****************
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // Each ad callback logs its own event carrying the remote first-click setting and this
        // activity's class name, so events can be compared per screen.
        Bundle params = new Bundle();
        params.putString("first_click", String.valueOf(AppRemoteConfig.showAdOnFirstItemClick()));
        params.putString("activity", this.getClass().getName());
        FirebaseAnalytics.getInstance(this).logEvent("start_interstitial_loaded", params);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Bundle params = new Bundle();
        params.putString("first_click", String.valueOf(AppRemoteConfig.showAdOnFirstItemClick()));
        params.putString("activity", this.getClass().getName());
        FirebaseAnalytics.getInstance(this).logEvent("start_interstitial_failed", params);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        Bundle params = new Bundle();
        params.putString("first_click", String.valueOf(AppRemoteConfig.showAdOnFirstItemClick()));
        params.putString("activity", this.getClass().getName());
        FirebaseAnalytics.getInstance(this).logEvent("start_interstitial_shown", params);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        Bundle params = new Bundle();
        params.putString("first_click", String.valueOf(AppRemoteConfig.showAdOnFirstItemClick()));
        params.putString("activity", this.getClass().getName());
        FirebaseAnalytics.getInstance(this).logEvent("start_interstitial_clicked", params);
        // A click also tags the user with the ad_clicked property.
        FirebaseAnalytics.getInstance(this).setUserProperty("ad_clicked", "interstitial");
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }

    /**
     * Resolves assets through the activity's resources.
     */
    @Override
    public AssetManager getAssets() {
        // Assets are resolved from the activity's own Resources, so they match whatever
        // getResources returns.
        return getResources().getAssets();
    }
}
