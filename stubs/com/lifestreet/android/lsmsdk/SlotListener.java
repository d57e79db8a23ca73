// Stand-in for the LifeStreet Media SDK (not served): SlotListener.
package com.lifestreet.android.lsmsdk;

public interface SlotListener {}
