// Stand-in for the MoPub SDK (not in the build): BaseHtmlWebView.
package com.mopub.mobileads;

public class BaseHtmlWebView {
    private boolean clicked;

    public boolean wasClicked() {
        return clicked;
    }
}
