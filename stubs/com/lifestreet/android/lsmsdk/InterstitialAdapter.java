// Stand-in for the LifeStreet Media SDK (not served): InterstitialAdapter.
package com.lifestreet.android.lsmsdk;

public class InterstitialAdapter {}
