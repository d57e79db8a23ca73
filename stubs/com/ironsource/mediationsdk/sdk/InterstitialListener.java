// Stand-in for the ironSource mediation SDK (not served): InterstitialListener.
package com.ironsource.mediationsdk.sdk;

public interface InterstitialListener {}
