/*
 * Loads one MoPub native ad into a bottom sheet and shows whichever of its prebuilt ad views fits
 * the renderer that matched the ad. The flags loading, adReady, impressed, pendingShow and
 * destroyed track the ad from request to impression. requestAd either reuses an unimpressed ad
 * held by the Application, keeps the current ad, or starts a MoPubNative request whose load
 * callback runs showAd. showAd registers this class as the ad's event listener, so onImpression
 * and onClick come back here. destroy hands a ready, unimpressed ad to the Application when
 * restoreEnabled is set, and otherwise releases it. activity, application, adUnitId and all five
 * ad views must be set before requestAd or showAd runs, because showAd uses the views without null
 * checks.
 */
package app.comment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixrito.app.Application;
import com.ixrito.app.R;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.FlurryNativeAdRenderer;
import com.mopub.nativeads.FlurryViewBinder;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

import app.config.AppSettings;
import app.ui.support.AdRequestParams;

import timber.log.Timber;

/**
 * The ad manager for bottom sheet
 */
public class BottomSheetAdManager implements NativeAd.MoPubNativeEventListener {

    public String adUnitId;
    public Application application;
    /**
     * Set by every requestAd call; while it is true, dismiss immediately asks for the next ad.
     */
    public boolean pendingShow;
    /**
     * Turns on handing an unused ad to the Application in destroy and taking it back in requestAd.
     */
    public boolean restoreEnabled;
    /**
     * True from the start of a request until showAd or onNativeFail runs; it stops duplicate
     * requests.
     */
    public boolean loading;
    /**
     * The view passed to nativeAd.clear when the ad is released or handed over.
     */
    public View adView;
    public View sheetView;
    public BottomSheetBehavior sheetBehavior;
    /**
     * Optional outer listener; it receives load and failure results after this class has handled
     * them, and destroy drops it.
     */
    public MoPubNative.MoPubNativeNetworkListener networkListener;
    /**
     * True once showAd has laid out an ad, and false after an impression or a failed load;
     * together with impressed it drives hasAd.
     */
    public boolean adReady;
    public Activity activity;
    public NativeAd nativeAd;
    public MoPubNative nativeLoader;
    /**
     * Once set, showAd throws away ads that arrive late.
     */
    public boolean destroyed;
    public boolean impressed;
    /**
     * Only one of the three ad bodies and at most one of the two footers is shown for each ad; see
     * showAd.
     */
    public View videoAdView;
    public View staticAdView;
    public View facebookAdView;
    public View staticAdFooter;
    public View facebookAdFooter;

    /**
     * dismiss bottom ad sheet
     */
    public void dismiss() {
        // Hiding errors are caught and printed so that dismiss still reaches the re-request step;
        // sheetView is used only when sheetBehavior is non-null.
        try {
            if (sheetBehavior != null) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                sheetView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // pendingShow is true after any earlier requestAd, so each dismiss then chains a new
        // request, still gated by the ad setting.
        if (pendingShow) {
            /**
             * request new add right away
             */
            requestIfAllowed();
        }
    }

    /**
     * @return true if sheet contains ad that is not impressed yet
     */
    public boolean hasAd() {
        // Example: after showAd, adReady is true and impressed is false, so this gives true; after
        // onImpression, adReady is false, so it gives false and requestAd loads a fresh ad.
        return adReady && !impressed;
    }

    /**
     * @return true if sheet is displayed and impression is got
     */
    public boolean isExpanded() {
        try {
            // An impression is required as well as the expanded state, so a sheet that is expanded
            // before its impression reports false.
            return sheetBehavior != null && impressed && sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * request ads if allowed
     */
    public void requestIfAllowed() {
        try {
            // Any exception thrown by the settings check or by the request is logged and
            // swallowed.
            if (AppSettings.getInstance().shouldShowAds()) {
                requestAd();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * request new ad with give ad init
     */
    public final void requestAd() {
        // Set before the early returns, so even a call that ends up doing nothing marks that
        // dismiss should request again.
        pendingShow = true;
        // The restore path runs first: it takes a parked ad from the Application, and if none is
        // there it falls through to the normal checks.
        if(restoreEnabled && !hasAd()) {
            NativeAd ad = application.takeNativeAd();
            if (ad != null) {
                showAd(ad);
                Timber.d("bottom sheet ad has been restored");
                return;
            }
        }

        if(hasAd()){
            Timber.d("bottom sheet ad ready no need to request new one");
            return;
        }

        // Prevents a second loader while one request is in flight; showAd or onNativeFail clears
        // the flag.
        if(loading) {
            Timber.d("bottom sheet ad still loading no new request needed");
            return;
        }

        loading = true;
        // Reset so that the coming ad counts as not yet seen.
        impressed = false;
        final EnumSet<RequestParameters.NativeAdAsset> ENUM_DESIRED_ASSETS = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE
        );

        final RequestParameters adRequestParams = new RequestParameters.Builder()
                .desiredAssets(ENUM_DESIRED_ASSETS)
                .build();


        // A new loader is built for each request; its callbacks feed showAd or reset the loading
        // flags.
        nativeLoader = new MoPubNative(activity, adUnitId, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(final NativeAd ad) {
                // showAd runs before the outer listener is told, so that listener sees the ad
                // already in place.
                showAd(ad);
                if (networkListener != null)
                    networkListener.onNativeLoad(ad);

                Answers.getInstance().logCustom(new CustomEvent("NEW_ADS").putCustomAttribute("BOTTOM_SHEET", "onNativeLoad"));
            }

            @Override
            public void onNativeFail(final NativeErrorCode errorCode) {
                Timber.e("mopub onNativeFail: %s",errorCode.toString());
                // Clearing loading lets the next requestAd try again.
                loading = false;
                adReady = false;
                if (networkListener != null)
                    networkListener.onNativeFail(errorCode);

                Answers.getInstance().logCustom(new CustomEvent("NEW_ADS").putCustomAttribute("BOTTOM_SHEET", "onNativeFail"));
            }
        });

        nativeLoader.setLocalExtras(AdRequestParams.createParams(activity));

        // Renderers must be registered before makeRequest so that the SDK can match the ad to a
        // renderer; showAd branches on that match.
        registerRenderers(nativeLoader);
        try {
            nativeLoader.makeRequest(adRequestParams);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void destroy() {
        destroyed = true;

        // Example: an ad shown but not impressed, with restoreEnabled set, is handed to the
        // Application; any other state releases the ad.
        if(!impressed && adReady && restoreEnabled) {
            Timber.d("bottom sheet ad has been saved");
            application.setNativeAd(nativeAd);
            // Detaching the listener and clearing the view unbinds the ad from this manager;
            // nulling the field drops ownership without destroying the ad.
            nativeAd.setMoPubNativeEventListener(null);
            if (adView != null)
                nativeAd.clear(adView);
            nativeAd = null;
        } else {
            releaseAd();
        }

        if(sheetView != null)
            sheetView.setOnClickListener(null);

        if(sheetBehavior != null)
            sheetBehavior.setBottomSheetCallback(null);

        // Drops the outer listener so that no later callback reaches it.
        networkListener = null;

        if(nativeLoader != null) {
            nativeLoader.destroy();
            nativeLoader = null;
        }
    }

    /**
     * loading is cleared first, so even an ad that is dropped ends the loading state. A dropped ad
     * is neither stored nor destroyed here.
     */
    public final void showAd(final NativeAd ad) {
        loading = false;

        if (activity == null || activity.isFinishing() || destroyed)
            return;

        // The previous ad is released (listener removed, view cleared, ad destroyed) before it is
        // replaced.
        if(nativeAd != null)
            releaseAd();

        Timber.d("bottom sheet Mopub Bottom Sheet ad loaded %s", ad.getBaseNativeAd().getClass().toString());

        this.nativeAd = ad;

        // Every body starts hidden and every footer gone, so nothing from the previous ad's layout
        // stays visible.
        videoAdView.setVisibility(View.INVISIBLE);
        staticAdView.setVisibility(View.INVISIBLE);
        facebookAdView.setVisibility(View.INVISIBLE);
        staticAdFooter.setVisibility(View.GONE);
        facebookAdFooter.setVisibility(View.GONE);

        /**
         * initialize ad view
         */
        if (nativeAd.getMoPubAdRenderer() instanceof MoPubVideoNativeAdRenderer) {
            // Video ads use the media view with the static footer.
            videoAdView.setVisibility(View.VISIBLE);
            staticAdView.setVisibility(View.GONE);
            staticAdFooter.setVisibility(View.VISIBLE);
        } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
            staticAdView.setVisibility(View.VISIBLE);
            staticAdFooter.setVisibility(View.VISIBLE);
        } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
            facebookAdView.setVisibility(View.VISIBLE);
            facebookAdFooter.setVisibility(View.VISIBLE);
            staticAdView.setVisibility(View.GONE);
            videoAdView.setVisibility(View.GONE);
        } else if(nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer){
            // Google ads share the video branch: media view plus static footer.
            videoAdView.setVisibility(View.VISIBLE);
            staticAdView.setVisibility(View.GONE);
            staticAdFooter.setVisibility(View.VISIBLE);
        } else {
            // Any other renderer, such as Flurry, falls back to the static view.
            staticAdView.setVisibility(View.VISIBLE);
            staticAdFooter.setVisibility(View.VISIBLE);
        }

        // Routes this ad's impression and click callbacks to onImpression and onClick.
        nativeAd.setMoPubNativeEventListener(this);

        // Set only after the view is chosen, so hasAd never reports an ad that has not been laid
        // out.
        adReady = true;
    }

    /**
     * Every renderer except Flurry inflates ad_bottom_sheet with the shared title, text and
     * call-to-action ids; Flurry uses the ad_row_mopub_static layout and its own ids.
     */
    public final void registerRenderers(MoPubNative nativeLoader) {
        nativeLoader.registerAdRenderer(new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(R.layout.ad_bottom_sheet)
                        .titleId(R.id.adtitle)
                        .textId(R.id.adtext)
                        .mainImageId(R.id.adimage)
                        .callToActionId(R.id.adcta)
                        .privacyInformationIconImageId(R.id.adprivacyimage)
                        .build()));

        nativeLoader.registerAdRenderer(new MoPubVideoNativeAdRenderer(
                new MediaViewBinder.Builder(R.layout.ad_bottom_sheet)
                        .mediaLayoutId(R.id.adMedia)
                        .titleId(R.id.adtitle)
                        .textId(R.id.adtext)
                        .callToActionId(R.id.adcta)
                        .privacyInformationIconImageId(R.id.adprivacyimage)
                        .build()));

        nativeLoader.registerAdRenderer(new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.ad_bottom_sheet)
                        .titleId(R.id.adtitle)
                        .textId(R.id.adtext)
                        .callToActionId(R.id.adcta)
                        .mediaViewId(R.id.fbMediaView)
                        .advertiserNameId(R.id.fbAdvertiser)
                        .adChoicesRelativeLayoutId(R.id.fbAdchoices)
                        .build()));

        //Google's own ADs
        nativeLoader.registerAdRenderer(new GooglePlayServicesAdRenderer(
                new MediaViewBinder.Builder(R.layout.ad_bottom_sheet)
                        .mediaLayoutId(R.id.adMedia)
                        .titleId(R.id.adtitle)
                        .textId(R.id.adtext)
                        .callToActionId(R.id.adcta)
                        .privacyInformationIconImageId(R.id.adprivacyimage)
                        .build()));

        //Flurry
        nativeLoader.registerAdRenderer(new FlurryNativeAdRenderer(
                new FlurryViewBinder(
                        new FlurryViewBinder.Builder(
                                new ViewBinder.Builder(R.layout.ad_row_mopub_static)
                                        .titleId(R.id.title)
                                        .textId(R.id.text)
                                        .mainImageId(R.id.image)
                                        .callToActionId(R.id.cta)
                                        .privacyInformationIconImageId(R.id.privacy_icon)
                                        .build()
                        )
                )
        ));
    }

    /*
    * Event listener methods
    */

    @Override
    public void onImpression(View view) {
        FirebaseAnalytics.getInstance(activity).logEvent("bottom_sheet_impression", Bundle.EMPTY);
        // Clearing adReady makes hasAd false, so the next requestAd loads a fresh ad rather than
        // keeping this one.
        impressed = true;
        adReady = false;
    }

    @Override
    public void onClick(View view) {
        FirebaseAnalytics.getInstance(activity).logEvent("bottom_sheet_click", Bundle.EMPTY);
        // Dismissing after a click also requests the next ad whenever pendingShow is set.
        dismiss();
    }

    public final void releaseAd() {
        // Errors while releasing are logged; if one is thrown before the last step, nativeAd stays
        // set.
        try {
            if (nativeAd != null) {
                nativeAd.setMoPubNativeEventListener(null);
                nativeAd.clear(adView);
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
