// Stand-in for the LifeStreet Media SDK (not served): InterstitialAdapterController.
package com.lifestreet.android.lsmsdk;

public class InterstitialAdapterController {}
