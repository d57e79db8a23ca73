// Stand-in for the LifeStreet Media SDK (not served): MRAIDInterstitialActivity.
package com.lifestreet.android.lsmsdk.mraid;

public class MRAIDInterstitialActivity {}
