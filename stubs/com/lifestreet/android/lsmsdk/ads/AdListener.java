// Stand-in for the LifeStreet Media SDK (not served): AdListener.
package com.lifestreet.android.lsmsdk.ads;

public interface AdListener {}
