// Stand-in for the LifeStreet Media SDK (not served): SlotType.
package com.lifestreet.android.lsmsdk;

public enum SlotType { NORMAL, INTERSTITIAL }
