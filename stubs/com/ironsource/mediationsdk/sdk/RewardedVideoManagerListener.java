// Stand-in for the ironSource mediation SDK (not served): RewardedVideoManagerListener.
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoManagerListener {}
