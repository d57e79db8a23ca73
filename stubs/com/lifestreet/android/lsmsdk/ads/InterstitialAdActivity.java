// Stand-in for the LifeStreet Media SDK (not served): InterstitialAdActivity.
package com.lifestreet.android.lsmsdk.ads;

public class InterstitialAdActivity {}
