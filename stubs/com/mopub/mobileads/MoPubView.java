// Stand-in for the MoPub SDK (not in the build): MoPubView.
package com.mopub.mobileads;

public class MoPubView {
    public interface BannerAdListener {
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);
    }

    private BannerAdListener bannerAdListener;

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }
}
