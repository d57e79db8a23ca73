// Stand-in for the LifeStreet Media SDK (not served): AdWebView.
package com.lifestreet.android.lsmsdk.ads;

public class AdWebView {}
