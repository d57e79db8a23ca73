// Stand-in for the LifeStreet Media SDK (not served): SlotView.
package com.lifestreet.android.lsmsdk;

public class SlotView {}
