// Stand-in for the LifeStreet Media SDK (not served): InterstitialAdapterListener.
package com.lifestreet.android.lsmsdk;

public interface InterstitialAdapterListener {}
