// Stand-in for the Millennial Media SDK (not served): MMWebView.
package com.millennialmedia.internal;

public class MMWebView {
    public interface MMWebViewListener {}

    public static class MMWebViewOptions {
        public boolean interstitial;
    }
}
