// Stand-in for the MoPub SDK (not in the build: the callers fit no served version): MoPubBrowser.
package com.mopub.common;

public class MoPubBrowser {}
