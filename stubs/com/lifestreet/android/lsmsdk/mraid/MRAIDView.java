// Stand-in for the LifeStreet Media SDK (not served): MRAIDView.
package com.lifestreet.android.lsmsdk.mraid;

public class MRAIDView {}
