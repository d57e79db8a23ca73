// Stand-in for the ironSource mediation SDK (not served): RewardedVideoListener.
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoListener {}
