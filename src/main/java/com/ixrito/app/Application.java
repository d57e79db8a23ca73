/*
 * Boots the app process and then serves as a process-wide holder for shared state that activities
 * reach through the Application instance. onCreate runs initCore synchronously on the main thread
 * for crash reporting, injection, logging, remote config, the image pipeline and ad SDK startup,
 * then calls initBackground. initBackground sends three tasks to injected executors: user and
 * locale setup with push-topic subscription, database and saved-settings restore, and ad and
 * billing setup. Server settings are fetched at most once per process, stored as JSON in
 * AppRemoteConfig.categories, and read back from there on the next start. Billing results arrive
 * through the BillingCallback methods and go to updateProStatus, which records the pro state and
 * informs registered feature listeners.
 */
package com.ixrito.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.applovin.sdk.AppLovinSdk;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.messenger.ShareToMessengerParams;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.AddTrace;
import com.google.firebase.perf.metrics.Trace;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.ixrito.app.model.dao.DatabaseHelper;
import com.ixrito.app.net.ContentHandler;
import com.ixrito.app.net.SettingsResult;
import com.ixrito.app.net.UpdateUserRequest;
import com.ixrito.app.net.model.ImageItem;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.AudienceNetworkInitializeHelper;
import com.mopub.nativeads.NativeAd;
import com.soomla.traceback.SoomlaConfig;
import com.soomla.traceback.SoomlaTraceback;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import android.arch.lifecycle.MutableLiveData;

import app.billing.BillingCallback;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import com.android.volley.Response;
import shared.android.net.toolbox.CacheManager;
import app.di.AndroidInjectionHelper;
import app.di.ExecutorProvider;
import app.config.AppSettings;
import shared.app.core.util.BillingHelper;
import app.ui.support.GdprConsentHelper;
import app.ui.support.DeviceUtil;
import app.ui.support.SessionHelper;
import app.remoteconfig.AppRemoteConfig;
import app.util.AnalyticsHelper;
import l.h.a.y.logging.FirebaseTree;
import shared.social.media.tracing.core.Tracing;

import crash.report.sdk.core.CrashReporter;


import net.pubnative.lite.sdk.HyBid;

import timber.log.Timber;

/**
 * Implements BillingCallback because initAppUpdater passes this instance to
 * app.billing.BillingHelper, so purchase results, errors, the public key and product ids all come
 * back here. HasActivityInjector lets activities fetch the activityInjector field for dependency
 * injection.
 */
public class Application extends MultiDexApplication implements BillingCallback, HasActivityInjector {
    public static boolean initialized = false;

    /**
     * Every listener is called, in the order it was added, each time loadServerSettings receives a
     * non-null result. ArrayList keeps duplicates, so a listener added twice is called twice.
     */
    private List<SettingsListener> settingsListeners = new ArrayList<>();
    /**
     * Notified by updateProStatus only when the stored pro state actually changes, not on every
     * billing callback.
     */
    private Vector<BillingCallback> featureListeners = new Vector<>();
    /**
     * Filled either from disk by loadSavedSettings on the disk executor or by the server callback
     * in loadServerSettings. It stays null until one of them succeeds, so getSettings can return
     * null early in startup.
     */
    private SettingsResult settingsResult;
    /**
     * Created on the disk executor during initBackground, or lazily by getDatabase if requested
     * first. onTerminate closes it and sets it back to null.
     */
    private DatabaseHelper databaseHelper;
    /**
     * One-slot hand-off: setNativeAd stores an ad and takeNativeAd returns it once, then empties
     * the slot.
     */
    private NativeAd nativeAd;
    /**
     * Created only when Google Play is available and the constructor does not throw, so
     * getBillingHelper may return null.
     */
    private BillingHelper billingHelper;
    /**
     * Created only when AppSettings enables billing, so getAppUpdater may return null. buyPackage
     * depends on this instance.
     */
    private app.billing.BillingHelper appUpdater;
    private ShareToMessengerParams messengerClient;
    /**
     * Set to true from the MoPub initialization callback so observers know interstitials can now
     * be loaded. postValue is used so the update is legal from any thread.
     */
    private MutableLiveData<Boolean> sdkReady = new MutableLiveData<>();
    List<ImageItem> imageItems;

    /**
     * Never assigned in this class, but initBackground and initAdSdks dereference it. It must
     * therefore be set before onCreate reaches initBackground; the only earlier step that receives
     * this instance is AndroidInjectionHelper.initInjection in initCore.
     */
    public ExecutorProvider executors;
    public DispatchingAndroidInjector<Activity> activityInjector;


    /**
     * Null means no interstitial exists yet. The failure listener and clearInterstitials reset it
     * to null so that the next loadActivityInterstitial builds a fresh one.
     */
    private MoPubInterstitial activityInterstitial;


    /**
     * Same lifecycle as activityInterstitial but driven by loadSwipeInterstitial and
     * showSwipeInterstitial.
     */
    private MoPubInterstitial swipeInterstitial;
    /**
     * In-memory flag only, so requestSettingsOnce fetches once per process and again after every
     * restart.
     */
    private boolean configRequested;

    public ShareToMessengerParams getMessengerClient() {
        return messengerClient;
    }


    /**
     * Registers an attribution listener that only logs what it receives, then starts tracking.
     * init must come before startTracking so the key and listener are in place.
     */
    private void initAppsFlyer() {

        AppsFlyerConversionListener conversionDataListener =
                new AppsFlyerConversionListener() {
                    @Override
                    public void onConversionDataSuccess(Map<String, Object> conversionData) {
                        // Each attribute key and value is written through Timber, so the data
                        // reaches whatever trees initLogging planted.
                        for (String attrName : conversionData.keySet())
                            Timber.i("attribute: " + attrName + " = " + conversionData.get(attrName));
                    }

                    @Override
                    public void onConversionDataFail(String errorMessage) {
                        Timber.i("error getting conversion data: %s", errorMessage);

                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> conversionData) {

                        for (String attrName : conversionData.keySet())
                            Timber.i("attribute: " + attrName + " = " + conversionData.get(attrName));
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                        Timber.w("error onAttributionFailure : %s", errorMessage);

                    }
                };

        // The SDK key comes from string resources; the application context and this Application
        // are passed as the SDK's context.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_key), conversionDataListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);
    }

    /**
     * Submits two tasks to the scheduled executor and one to the disk executor. Tasks on different
     * executors have no guaranteed order between them, and each try block only logs so one failed
     * step does not stop the rest.
     */
    private void initBackground() {
        // Perform Initialization on backgroud thread - not all calls are quite cheap

        executors.getScheduledExecutor().execute(() -> {

            try {
                // On initialized we might set the current version code
                AppRemoteConfig.setVersionCode(262);
            } catch (Exception ex) {
                Timber.e(ex);
                ;
            }
            // Reapplies the language the user chose in preferences under "locale_list". A null
            // value leaves the system locale, because applyLanguage ignores null or empty codes.
            applyLanguage(PreferenceManager.getDefaultSharedPreferences(this).getString("locale_list", null));  // Activate selected language
            try {
                // Adds country and language as Crashlytics keys so crash reports can be filtered
                // by locale.
                Crashlytics.setString("country", Locale.getDefault().getCountry());
                Crashlytics.setString("language", Locale.getDefault().getLanguage());
                // UpdateUserRequest is built only to read the stored name, mail and user id, which
                // are then attached to Crashlytics reports.
                UpdateUserRequest uu = new UpdateUserRequest(this);
                Crashlytics.setUserName(uu.getName());
                Crashlytics.setUserEmail(uu.getMail());
                Crashlytics.setUserIdentifier(uu.getUserid());
            } catch (Exception ex) {
                Timber.e(ex);
                ;
            }
            try {
                // Topic subscription runs last in this task; its exceptions are only logged.
                subscribeTopics();
            } catch (Exception ex) {
                Timber.e(ex);
                ;
            }
        });

        // Load Settings from disk
        executors.getDiskExecutor().execute(() -> {
            // Built here so that opening the database happens off the main thread; getDatabase
            // creates one on demand if a caller arrives before this runs.
            databaseHelper = new DatabaseHelper(Application.this);
            // Restores the last server settings first, so getSettings has data before any network
            // fetch completes; stale image cleanup follows.
            loadSavedSettings();
            deleteStaleImages();
        });

        // everything below - be aware of blocking the UI thread!
        executors.getScheduledExecutor().execute(() -> {
            // Returns immediately when ads are disabled, so billing setup below still runs for
            // ad-free users.
            initAdSdks();
            if (DeviceUtil.isGooglePlayAvailable()) {
                // billing needs Google Play
                try {
                    // A constructor exception is only printed, leaving billingHelper null for the
                    // rest of the process.
                    billingHelper = new BillingHelper(Application.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            initAppUpdater();
        });

    }


    /**
     * Creates the second billing helper only when AppSettings enables billing, passing this
     * instance so billing results come back to the BillingCallback methods here.
     */
    private void initAppUpdater() {

        // only when app updates are enabled in the settings
        if (AppSettings.getInstance().isBillingEnabled()) {

            try {
                appUpdater = new app.billing.BillingHelper(this, this, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    private void subscribeTopics() {

        // firebaseCategoriesAdded is persisted and set only after every subscription in this block
        // succeeds. If any call throws midway, the flag stays false and the whole set is retried
        // on the next start.
        if (AppRemoteConfig.firebaseCategoriesAdded.get() == false) {
            try {

                boolean isTablet = getResources().getBoolean(R.bool.isTablet);
                int sdkVersion = Build.VERSION.SDK_INT;
                String manufacturer = Build.MANUFACTURER;

                if (manufacturer != null) {
                    try {
                        // The manufacturer is upper-cased, so a manufacturer "abc" yields the
                        // topic "MAN_ABC". A failure here is caught on its own so the remaining
                        // topics are still subscribed.
                        FirebaseMessaging.getInstance().subscribeToTopic("MAN_" + manufacturer.toUpperCase());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
               FirebaseMessaging.getInstance().subscribeToTopic("RENTENTION_LOW");  // at beginning -> LOW

                // Split Users into 20 groups
                FirebaseMessaging.getInstance().subscribeToTopic("GROUP_" + new Random(System.currentTimeMillis()).nextInt(20));

                // Topic carries the numeric API level, for example "SDK_28" on API 28.
                FirebaseMessaging.getInstance().subscribeToTopic("SDK_" + String.valueOf(sdkVersion));

                // isTablet comes from a boolean resource, so the topic follows whichever resource
                // qualifier the device matches.
                FirebaseMessaging.getInstance().subscribeToTopic("TYPE_" + (isTablet ? "TABLET" : "PHONE"));

                // group users by device country
                FirebaseMessaging.getInstance().subscribeToTopic("USERS_" + Locale.getDefault().getCountry().toUpperCase());
                FirebaseMessaging.getInstance().subscribeToTopic("ALL_USERS");
                AppRemoteConfig.firebaseCategoriesAdded.set(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // after more than 20 starts - we reclassify the user as a high retention user
            if (AppRemoteConfig.firebaseHighRetentionUser.get() == false && AppRemoteConfig.appStarts.get() > 20L) {
                // appStarts must be 21 or more to get here. The low topic is dropped before the
                // high topic is added, so the user ends in exactly one retention topic.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("RENTENTION_LOW");
                FirebaseMessaging.getInstance().subscribeToTopic("RENTENTION_HIGH");
                // Persisting this flag makes the low-to-high switch happen only once.
                AppRemoteConfig.firebaseHighRetentionUser.set(true);
            }
        }

        // Runs on every start, whichever branch was taken. Only a success listener is attached, so
        // a failed token request just skips onTokenRefreshed.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> onTokenRefreshed(instanceIdResult.getToken()));

    }

    /**
     * Planted trees receive every later Timber call: the DebugTree writes to logcat and
     * FirebaseTree forwards to Firebase Analytics. Timber drops calls made before any tree is
     * planted.
     */
    private void initLogging() {
        Timber.plant(new Timber.DebugTree());
        Timber.plant(new FirebaseTree(FirebaseAnalytics.getInstance(this)));
    }

    /**
     * Soomla and AppsFlyer are started first, then the MoPub SDK, which reports readiness and may
     * set consent in its callback.
     */
    private void initMoPub() {
        initSoomla();
        initAppsFlyer();

        Bundle mopubBundle = new Bundle();
        mopubBundle.putString("contentUrl", getString(R.string.app_indexing_host));

        SdkConfiguration config = null;
        // The ad unit id comes from remote config, which is why initCore runs initRemoteConfig
        // before initMoPub.
        config = new SdkConfiguration.Builder(AppRemoteConfig.getMopubInterstitialStart())
                .withLogLevel(MoPubLog.LogLevel.NONE).withLegitimateInterestAllowed(true).build();
        MoPub.initializeSdk(this, config, () -> {
            Timber.i("mopub sdk ready...");
            sdkReady.postValue(true); // notify that mopub interstitials can be loadded

            // Consent handling runs only when remote config enables it and the stored
            // gdprMopubAuto flag is still false. Once that flag becomes true, later starts skip
            // this block.
            if (AppRemoteConfig.isMopubConsent()) {
                if (AppRemoteConfig.gdprMopubAuto.get() == false) {
                    try {// the code-block sets the status of consent in Mopub
                        PersonalInfoManager mopubinfo = MoPub.getPersonalInformationManager();
                        if (mopubinfo != null) {
                            // The flag becomes true only when personal information may be
                            // collected and the new status is EXPLICIT_YES; any other change
                            // stores false.
                            mopubinfo.subscribeConsentStatusChangeListener((oldConsentStatus, newConsentStatus, canCollectPersonalInformation) -> {
                                Timber.i("mopub: " + canCollectPersonalInformation + " onConsentStateChange: " + newConsentStatus.getValue());
                                Answers.getInstance().logCustom(new CustomEvent("GDPR").
                                        putCustomAttribute("mopub_force", newConsentStatus.getValue()
                                        ));
                                AppRemoteConfig.gdprMopubAuto.set((canCollectPersonalInformation == true) && ConsentStatus.EXPLICIT_YES.equals(newConsentStatus));
                            });
                            // The listener is registered before this call so that any status
                            // change the grant causes is recorded in gdprMopubAuto and logged as a
                            // GDPR event.
                            GdprConsentHelper.grantConsentReflectively();

                        }
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }
            }
        });


    }


    /**
     * Runs on the scheduled executor from initBackground. It configures AppLovin for MoPub
     * mediation, starts HyBid on the network executor, activates the Facebook SDK and Audience
     * Network, then applies GDPR consent. Each block catches its own exceptions so one SDK failing
     * does not block the others.
     */
    private void initAdSdks() {
        if (AppSettings.getInstance().shouldShowAds() == false) return;
        try {
            AppLovinSdk ale = AppLovinSdk.getInstance(this);
            ale.setMediationProvider("mopub");
            ale.getSettings().setVerboseLogging(false);
            ale.getSettings().setMuted(false);
        } catch (Exception ex) {
            Timber.e(ex);
            ;
        }

        executors.getNetworkExecutor().execute(() -> {

            try {
                // A null or empty token skips HyBid entirely.
                if (AppRemoteConfig.getPubnativeAppToken() != null && AppRemoteConfig.getPubnativeAppToken().length() > 0) {
                    HyBid.initialize(AppRemoteConfig.getPubnativeAppToken(), this);
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        });


        try {
            AppEventsLogger.activateApp(this);  // activate app
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            Timber.i("FacebookSdk.getApplicationId(): " + FacebookSdk.getApplicationId()
                    + " FacebookSdk.getApplicationName(); " + FacebookSdk.getApplicationName());
            AudienceNetworkInitializeHelper.initialize(this);

        } catch (Exception ex) {
            Timber.e(ex);
            ;
        }

        try {
            // Consent is applied after the SDKs above have been started in this method.
            GdprConsentHelper.create(this).applyConsent();
        } catch (Exception ex) {
            Timber.e(ex);
            ;
        }


    }

    /**
     * Order matters here: crash reporting comes first to capture later failures, injection before
     * anything uses executors, logging before most Timber calls, and remote config before
     * initMoPub reads ad unit ids.
     */
    private void initCore() {

        try {
            Crashlytics crashlytics = new Crashlytics();
            Answers answers = new Answers();
            CrashReporter.init(this, crashlytics, answers);
            // ASSERT is the highest Android log priority, so the reporter's own output below that
            // level is not printed.
            CrashReporter.getInstance().setLogLevel(android.util.Log.ASSERT);
        } catch (Exception ex) {
            ex.printStackTrace();
            ;
        }
        AndroidInjectionHelper.initInjection(this);
        initLogging();
        AnalyticsHelper.init(this);
        try {
            AppRemoteConfig.initRemoteConfig();   // init remote config values
        } catch (Exception ex) {
            Timber.e(ex);
        }
        Fresco.initialize(this);
        // The network image cache is wiped on every process start; failures are only logged.
        clearImageCache();

        try {
            Tracing.init(this);
        } catch (Exception ex) {
            Timber.e(ex);
            ;
        }
        initMoPub();
    }

    /**
     * Not synchronized; configRequested is set before the request starts, so a second call during
     * an ongoing fetch does nothing.
     */
    public void requestSettingsOnce() {
        if (configRequested == false) {
            configRequested = true;
            loadServerSettings();
        }
    }

    /**
     * Does nothing when createContentHandler returns null. Otherwise the config is loaded first,
     * and only its completion callback requests settings and refreshes the user. A non-null result
     * replaces settingsResult, is saved as JSON under the key loadSavedSettings reads, and is
     * pushed to every settings listener. A null result keeps the previous settings.
     */
    public void loadServerSettings() {
        ContentHandler contentHandler = ContentHandler.createContentHandler(Application.this, null);
        if (contentHandler != null) {
            Response.Listener<SettingsResult> callbackContent = result -> {
                settingsResult = result;
                if (settingsResult != null) {
                    AppRemoteConfig.categories.set(new Gson().toJson(settingsResult));

                    if (settingsListeners != null) {
                        try {
                            Timber.d("Update Server Settings Listener");
                            // The try surrounds the whole loop, so an exception in one listener
                            // skips the listeners after it.
                            for (int i = 0; i < settingsListeners.size(); i++) {
                                SettingsListener settingListener = settingsListeners.get(i);
                                if (settingListener != null) {
                                    settingListener.onSettingsChanged(settingsResult);
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Timber.i("No settings listener available");
                    }
                }
            };
            // getSettings is called only inside the loadConfig callback, so the settings request
            // always follows the config load.
            contentHandler.loadConfig(() -> {
                contentHandler.getSettings(callbackContent);
                SessionHelper.refreshUser(Application.this);

            });
        }

    }

    /**
     * Test mode is off, so the SDK runs against its live configuration with the key from string
     * resources.
     */
    private void initSoomla() {
        SoomlaConfig soomlaConfig = new SoomlaConfig.Builder().
                setTestMode(false).
                build();

        SoomlaTraceback.getInstance().initialize(
                this,
                getString(R.string.soomla_key),
                soomlaConfig);
    }

    /**
     * Keeps at most one activity interstitial. A failed load destroys it and sets the field to
     * null so the next call retries. A dismissed one reloads itself, so it is ready for the next
     * showActivityInterstitial. Loaded, failed, shown and clicked events are logged to Firebase
     * Analytics.
     */
    public void loadActivityInterstitial(final Activity activity) {
        if (AppSettings.getInstance().shouldShowAds() == false) return;

        if (activityInterstitial != null) {
            return; // already loaded - no loading again
        }

        Timber.i("try to load ads activity interaction interstitital");

        try {
            activityInterstitial = new MoPubInterstitial(activity, AppRemoteConfig.getMopubInterstitialInteraction());
            activityInterstitial.setTesting(false);

            activityInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_loaded", Bundle.EMPTY);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_failed", Bundle.EMPTY);
                    // The null check guards against the field having been cleared, for example by
                    // clearInterstitials, before the callback arrives.
                    if (activityInterstitial != null) {
                        activityInterstitial.destroy();
                        activityInterstitial = null;
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_shown", Bundle.EMPTY);
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_clicked", Bundle.EMPTY);
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    // Reloading the same object after dismissal keeps one instance ready without
                    // building a new interstitial each time.
                    if (activityInterstitial != null) {
                        activityInterstitial.load();
                    }
                }
            });
            activityInterstitial.load();
        } catch (Exception ex) {
            Timber.e(ex);
            ;
        }
    }

    /**
     * Runs on the disk executor. A parse failure is only printed and leaves settingsResult
     * unchanged.
     */
    private void loadSavedSettings() {

        // Restore saved settings

        if (AppRemoteConfig.categories.get() != null) {
            try {
                settingsResult = new Gson().fromJson(AppRemoteConfig.categories.get(), SettingsResult.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    public void loadSwipeInterstitial(Activity activity) {
        if (AppSettings.getInstance().shouldShowAds() == false) return;

        // A null activity is rejected as well, because the interstitial is constructed with that
        // activity.
        if (swipeInterstitial != null || activity == null) {
            return; // already loaded - no loading again
        }

        Timber.i("try to load ads activity swipe interstitital");

        try {
            swipeInterstitial = new MoPubInterstitial(activity, AppRemoteConfig.getMopubInterstitialInteraction());
            swipeInterstitial.setTesting(false);


            swipeInterstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_loaded", Bundle.EMPTY);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_failed", Bundle.EMPTY);
                    if (swipeInterstitial != null) {
                        swipeInterstitial.destroy();
                        swipeInterstitial = null;
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_shown", Bundle.EMPTY);
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    FirebaseAnalytics fbA = FirebaseAnalytics.getInstance(Application.this);
                    fbA.logEvent("swipe_interstitial_clicked", Bundle.EMPTY);
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    // After dismissal the same instance is reloaded so showSwipeInterstitial can
                    // show it again.
                    if (swipeInterstitial != null) {
                        swipeInterstitial.load();
                    }
                }
            });
            swipeInterstitial.load();
        } catch (Exception ex) {
            Timber.e(ex);
            ;
        }
    }


    /**
     * Acts only when available differs from the value stored in helpTextShown, so repeated
     * identical billing callbacks are ignored. For example, if stored is false, a call with ("x",
     * true) logs a "pro" event with x="true", stores true, updates the session user and notifies
     * listeners. A second identical call returns at the first line.
     */
    private void updateProStatus(String sku, boolean available) {
        if (AppRemoteConfig.helpTextShown.get() == available) return; // No update happened
        FirebaseAnalytics.getInstance(this).setUserProperty("pro", "true");

        Bundle bundle = new Bundle();
        bundle.putString(sku, String.valueOf(available));
        FirebaseAnalytics.getInstance(this).logEvent("pro", bundle);
        AppRemoteConfig.helpTextShown.set(available);
        SessionHelper.updateUser(this);

        if (featureListeners != null) {
            for (int i = 0; i < featureListeners.size(); i++) {
                if (featureListeners.get(i) != null) {
                    featureListeners.get(i).onPurchaseResult(sku, available);
                }
            }
        }

    }

    public void removeFeatureListener(BillingCallback featureListener) {
        featureListeners.remove(featureListener);
    }

    public void removeSettingsListener(SettingsListener settingsListener) {
        settingsListeners.remove(settingsListener);
    }

    /**
     * Returns the stored ad at most once; later calls return null until setNativeAd stores
     * another.
     */
    public NativeAd takeNativeAd() {
        NativeAd result = nativeAd;
        nativeAd = null;
        return result;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /**
     * Receives the token from the instance-id success listener in subscribeTopics. The token is
     * stored in remote config before the user is refreshed.
     */
    private void onTokenRefreshed(String token) {
        Timber.i("Refreshed token: %s", token);
        AppRemoteConfig.setFirebaseMessagingId(token);

        try {
            // Looper.prepare throws if the thread already has a Looper; that is caught so
            // refreshUser still runs.
            Looper.prepare();
        } catch (Exception ex) {
            ex.printStackTrace();
            ;
        }
        try {
            SessionHelper.refreshUser(getApplicationContext());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void setFeatureAvailable(final String sku, final boolean available) {
        Timber.i("setFeatureAvailable: " + sku + " enabled: " + available);
        updateProStatus(sku, available);
    }


    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    @Override
    public String getPublicKey() {
        return AppSettings.getInstance().getPublicKey();
    }


    public void setMessengerClient(ShareToMessengerParams messengerClient) {
        this.messengerClient = messengerClient;
    }

    @Override
    public void onPurchaseResult(String sku, boolean available) {
        Timber.i("onFeatureConsumed: " + sku + " bought: " + available);
        if (sku != null) {
            updateProStatus(sku, available);
        }
    }


    /**
     * Returns true only if an interstitial was actually shown, so callers can continue with their
     * normal flow when it returns false.
     */
    public boolean showActivityInterstitial() {
        if (AppSettings.getInstance().shouldShowAds() == false) return false;

        if (activityInterstitial != null && activityInterstitial.isReady()) {
            activityInterstitial.show();
            return true;
        }
        return false;
    }

    public boolean showSwipeInterstitial() {
        if (AppSettings.getInstance().shouldShowAds() == false) return false;
        if (swipeInterstitial != null && swipeInterstitial.isReady()) {
            swipeInterstitial.show();
            return true;
        }
        return false;
    }


    @Override
    public DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    public interface SettingsListener {
        void onSettingsChanged(SettingsResult result);
    }

    /**
     * Replaces only the language and keeps the current country and variant: default en_US with
     * code "fr" becomes fr_US. The new default locale is written into the base context's resources
     * configuration, using setLocale on Nougat or later and the locale field before that. A null
     * or empty code changes nothing.
     */
    public void applyLanguage(String languageCode) {
        try {
            if (languageCode != null && languageCode.length() > 0) {
                Timber.i("updateLanguageSettings: %s", languageCode);
                Locale defaultLocale = Locale.getDefault();
                Locale locale = new Locale(languageCode, defaultLocale.getCountry(), defaultLocale.getVariant()); // keep - just update language code
                Locale.setDefault(locale);

                Configuration config = getBaseContext().getResources().getConfiguration();
                if (DeviceUtil.isNougatOrLater()) {
                    // make sure we use new language
                    config.setLocale(locale);
                } else {
                    config.locale = locale;
                }
                // updateConfiguration applies the changed locale to the base context's resources
                // so strings resolve in the chosen language.
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            } else {
                Timber.i("No language will be set - we use AUTOMATIC");
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    public void addFeatureListener(BillingCallback featureListener) {
        featureListeners.add(featureListener);
    }

    public void addSettingsListener(SettingsListener settingsListener) {
        settingsListeners.add(settingsListener);
    }

    /**
     * buildIndexable returns null when any step of building fails; the result is passed to the app
     * index as is.
     */
    public void indexItem(ImageItem imageItem) {
        FirebaseAppIndex.getInstance().update(buildIndexable(imageItem));
    }


    /**
     * Starts a subscription purchase through appUpdater. If initAppUpdater did not create it, the
     * call throws into the catch, which reports to Crashlytics, and no "pro_start" event is
     * logged.
     */
    public void buyPackage(Activity activity, String sku) {
        try {
            app.billing.BillingHelper nu = getAppUpdater();

            nu.purchaseSubscription(activity, sku);
            Timber.i("buyPackage: %s", sku);

            Bundle bundel = new Bundle();
            // Concatenation with "" turns a null sku into the text "null" rather than storing null
            // in the bundle.
            bundel.putString("feature", "" + sku);
            FirebaseAnalytics.getInstance(this).logEvent("pro_start", bundel);
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }
    }

    /**
     * Runs once per install: cleanupCounter is raised to 1 only after the loop, so an exception
     * during deletion leaves it below 1 and the cleanup is retried on the next start. Only files
     * in the app's files directory whose names end with "noty.png" are removed.
     */
    private void deleteStaleImages() {
        // Delete stored notification images once
        if (AppRemoteConfig.cleanupCounter.get() < 1) {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    String[] filenames = Application.this.getFilesDir().list();
                    for (int i = 0; i < filenames.length; i++) {
                        String filename = filenames[i];
                        if (filename.endsWith("noty.png")) {
                            deleteFile(filename);
                        }
                    }
                    AppRemoteConfig.cleanupCounter.set(1);
                    return null;
                }
            }.execute();
        }

    }

    /**
     * Clears the whole CacheManager cache; failures are only logged.
     */
    private void clearImageCache() {
        try {
            CacheManager.getInstance(this).getCache().clear();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @AddTrace(name = "onCreate")
    @Override
    public void onCreate() {
        // The trace covers only the synchronous core startup and the submission of background
        // work, not the background tasks themselves.
        final Trace myTrace = FirebasePerformance.startTrace("onCreate");

        // super.onCreate must run before any initialization that uses this context.
        super.onCreate();

        // Runs on the main thread, so everything in initCore delays the first screen.
        initCore();  // initialize only the core stuff that is required

        initBackground(); // start the rest of the initialization in background

        myTrace.stop();
    }


 @Override
    public void onTerminate() {
        super.onTerminate();
        // The helper is set to null after closing so getDatabase would create a new one instead of
        // returning a closed instance.
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (billingHelper != null) {
            billingHelper.release();
        }
    }

    /**
     * Drops both references so the next load call builds new interstitials.
     */
    public void clearInterstitials() {
        activityInterstitial = null;
        swipeInterstitial = null;
    }

    @Override
    public String[] getPremiumFeatures() {
        List<String> productIds = AppSettings.getInstance().getProductIds();
        return (productIds != null) ? productIds.toArray(new String[0]) : new String[]{""};
    }

    @Override
    public void onError(String error, int errorCode) {
        Timber.w("onBillingError: " + error + " " + errorCode);
        Bundle bundle = new Bundle();
        bundle.putString("error", "" + error);
        bundle.putString("errorcode", "" + errorCode);
        FirebaseAnalytics.getInstance(this).logEvent("pro_failed", bundle);
        // error code 7: the first product is treated as already owned
        if (errorCode == 7 && getPremiumFeatures() != null && getPremiumFeatures()[0].length() > 0) {
            // With product ids ["a","b"] and error code 7, this marks "a" as available through
            // updateProStatus; the one-element fallback array fails the length check and is
            // skipped.
            updateProStatus(getPremiumFeatures()[0], true);
        }
    }

    public MutableLiveData<Boolean> getSdkReady() {
        return sdkReady;
    }

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    /**
     * Item URLs are this prefix followed by the item id; buildIndexable uses it for the deep link.
     */
    public String getItemUrlPrefix() {
        return "http://" + getString(R.string.app_indexing_host) + "/detail.html?pid=";
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    public app.billing.BillingHelper getAppUpdater() {
        return appUpdater;
    }

    /**
     * Lazily creates the helper if the background task has not yet done so, or after onTerminate
     * cleared it.
     */
    public DatabaseHelper getDatabase() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(this);
        }
        return databaseHelper;
    }

    public Indexable buildIndexable(ImageItem imageItem) {
        Indexable myselfIndexable = null;
        try {
            String title = imageItem.getTitle();
            if (title == null || title.length() == 0) {
                title = getString(R.string.app_name) + " @ " + imageItem.getCopyrighttext() + " ID: " + imageItem.getId();
            }
            String msg = imageItem.getMsg();
            if (msg == null || msg.length() == 0) {
                StringBuilder builder = new StringBuilder();
                final List<ImageItem.Comment> comments = (imageItem.getComments());
                if (comments != null) {
                    for (int i = 0; i < comments.size(); i++) {
                        ImageItem.Comment comment = comments.get(i);
                        // A comment with name N and text T adds the line "N: T" plus a newline; an
                        // empty comment list yields an empty message.
                        builder.append(comment.getName()).append(": ").append(comment.getText()).append("\n");
                    }
                }
                msg = builder.toString();
            }
            String description = imageItem.getViews() + " " + getString(R.string.views) + " " + imageItem.getLols() + " " + getString(R.string.shares) + " " + getString(R.string.notification_user_msg);
            String url = "android-app://" + getPackageName() + "/http/" + getString(R.string.app_indexing_host) + "/detail.html?pid=" + imageItem.getId();
            String deepUrl = getItemUrlPrefix() + imageItem.getId();
			Date dateTaken = null;
			try {
				// Timestamp.valueOf accepts only the JDBC form yyyy-mm-dd hh:mm:ss[.fraction]. Any
				// other value, or null, throws here and leaves dateTaken null while the rest is
				// still built.
				dateTaken = new Date(Timestamp.valueOf(imageItem.getTimestamp()).getTime());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

            Indexable.Metadata.Builder metaData = new Indexable.Metadata.Builder();

			myselfIndexable = Indexables.digitalDocumentBuilder().setName(title).setText(msg).setUrl(deepUrl)
					.setImage(imageItem.getThumbUrl()).setDateCreated(dateTaken).setDescription(description).setMetadata(metaData).build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return myselfIndexable;
    }

    /**
     * May return null until saved or server settings have been loaded.
     */
    public SettingsResult getSettings() {
        return settingsResult;
    }
}
