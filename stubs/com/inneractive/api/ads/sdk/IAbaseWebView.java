// Stand-in for the legacy Inneractive SDK (not served): IAbaseWebView.
package com.inneractive.api.ads.sdk;

public class IAbaseWebView {}
