/*
 * Starts the Audience Network SDK with global ad settings under the "mopub" mediation service,
 * then logs the message of any failed result.
 */
package com.mopub.nativeads;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

import timber.log.Timber;

public class AudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {

	public static void initialize(final Context context) {
		// Skips setup when the SDK is already initialized, so repeat calls change no settings.
		if (!AudienceNetworkAds.isInitialized(context)) {
			AdSettings.setMediationService("mopub");
            AdSettings.setVideoAutoplay(true);
            AdSettings.setVideoAutoplayOnMobile(true);
            AdSettings.setVisibleAnimation(true);
            AdSettings.setIsChildDirected(false);

			// A new helper instance listens, so onInitialized receives the result.
			AudienceNetworkAds
					.buildInitSettings(context)
					.withMediationService("mopub")
					.withInitListener(new AudienceNetworkInitializeHelper())
					.initialize();
		}
	}

	@Override
	public void onInitialized(final AudienceNetworkAds.InitResult result) {
		// Success is not logged.
		if (!result.isSuccess()) {
			Timber.e("facebook init failed: %s", result.getMessage());
		}
	}
}
