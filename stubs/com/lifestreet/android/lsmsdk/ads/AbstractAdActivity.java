// Stand-in for the LifeStreet Media SDK (not served): AbstractAdActivity.
package com.lifestreet.android.lsmsdk.ads;

public class AbstractAdActivity {}
