// Stand-in for the LifeStreet Media SDK (not served): IntegrationType.
package com.lifestreet.android.lsmsdk;

public enum IntegrationType { ADMOB, DIRECT }
