// Stand-in for the LifeStreet Media SDK (not served): SlotController.
package com.lifestreet.android.lsmsdk;

public class SlotController {}
