// Stand-in for the LifeStreet Media SDK (not served): AdView.
package com.lifestreet.android.lsmsdk.ads;

public class AdView {
    private AdListener listener;

    public AdListener getListener() {
        return listener;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }
}
