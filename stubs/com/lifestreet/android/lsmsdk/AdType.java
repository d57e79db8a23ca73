// Stand-in for the LifeStreet Media SDK (not served): AdType.
package com.lifestreet.android.lsmsdk;

public enum AdType { INTERSTITIAL, AUDIO, VIDEO, BANNER }
