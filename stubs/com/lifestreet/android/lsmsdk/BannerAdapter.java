// Stand-in for the LifeStreet Media SDK (not served): BannerAdapter.
package com.lifestreet.android.lsmsdk;

public class BannerAdapter {}
