// Stand-in for the MoPub SDK (not in the build): HtmlBannerWebView.
package com.mopub.mobileads;

public class HtmlBannerWebView {}
