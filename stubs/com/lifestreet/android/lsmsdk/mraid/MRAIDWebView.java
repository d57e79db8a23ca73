// Stand-in for the LifeStreet Media SDK (not served): MRAIDWebView.
package com.lifestreet.android.lsmsdk.mraid;

public class MRAIDWebView {}
