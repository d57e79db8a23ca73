// Stand-in for the LifeStreet Media SDK (not served): SlotResponse.
package com.lifestreet.android.lsmsdk;

public class SlotResponse {}
