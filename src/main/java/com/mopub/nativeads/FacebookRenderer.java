package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;
import com.ixrito.app.R;
import com.mopub.common.Preconditions;

import timber.log.Timber;

/**
 * Instances of this class renders FacebookNative ads.
 */
public class FacebookRenderer implements MoPubAdRenderer<FacebookNative.FacebookNativeAd> {

	/**
	 * Throws ClassCastException unless the ad is a FacebookNative.FacebookNativeAd, which supports
	 * tests for.
	 */
	public static NativeAdBase getNativeAd(final BaseNativeAd ad) {
		return ((FacebookNative.FacebookNativeAd) ad).getNativeAd();
	}

	// Creates an empty container; the Facebook ad view is added to it when rendering.
	@Override
	public View createAdView(Context context, ViewGroup parent) {
		Preconditions.checkNotNull(context);

        Timber.d("Mopub create native ad framelayout...");

		return new FrameLayout(context);
	}

	// Return true if the ad is a Facebook native ad.
	@Override
	public boolean supports(BaseNativeAd nativeAd) {
		Preconditions.checkNotNull(nativeAd);
		return nativeAd instanceof FacebookNative.FacebookNativeAd;
	}

	// Replaces the container's content with a view rendered by the Facebook SDK.
	@Override
	public void renderAdView(View view, FacebookNative.FacebookNativeAd FACEBOOKNativeAd) {
		Preconditions.checkNotNull(view);
		Preconditions.checkNotNull(FACEBOOKNativeAd);

		final NativeAdBase nativeAdBase = FACEBOOKNativeAd.getNativeAd();
		// Only a NativeAd is rendered; any other NativeAdBase is logged and the container keeps
		// its current content.
		if (nativeAdBase instanceof com.facebook.ads.NativeAd) {
            Timber.d("Mopub bind native ad for facebook: views already added: %s", ((FrameLayout)view).getChildCount());

            // A reused container is cleared first so it holds exactly one ad view, which spans the
            // full width with its height taken from a dimension resource.
            if (((FrameLayout)view).getChildCount() > 0) {
                ((FrameLayout) view).removeAllViews();
            }

			((FrameLayout) view).addView(NativeAdView.render(view.getContext(), (com.facebook.ads.NativeAd) nativeAdBase), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, view.getContext().getResources().getDimensionPixelOffset(R.dimen.asdf)));
		} else {
			Timber.e("Mopub not a FB native ad...");
		}

	}
}
