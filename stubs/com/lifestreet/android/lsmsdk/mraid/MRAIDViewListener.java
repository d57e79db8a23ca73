// Stand-in for the LifeStreet Media SDK (not served): MRAIDViewListener.
package com.lifestreet.android.lsmsdk.mraid;

public interface MRAIDViewListener {}
